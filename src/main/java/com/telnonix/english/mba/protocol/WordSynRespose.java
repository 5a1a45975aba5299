/*
 * Stores the user string given at construction and accepts any JSON-object reply without reading a
 * field from it.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseJSONResponse;

import org.json.JSONObject;

public class WordSynRespose extends BaseJSONResponse {
	public String user;

	public WordSynRespose(String user) {
		this.user = user;
	}

	@Override
	protected boolean extractBody(JSONObject root, String bodyElement) {
		return true;
	}
}
