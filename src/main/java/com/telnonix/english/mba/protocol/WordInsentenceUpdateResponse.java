/*
 * Reply parser for the sentence-add request: extractBody reports success for every body without
 * reading it.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseJSONResponse;

import org.json.JSONObject;

public class WordInsentenceUpdateResponse extends BaseJSONResponse{
	public int result;
	public String word;
	@Override
	protected boolean extractBody(JSONObject root, String bodyElement) {
		return true;
	}
}
