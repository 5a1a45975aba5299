/*
 * Accepts any reply that is a valid JSON object, reads none of its fields, and returns true.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseJSONResponse;

import org.json.JSONObject;

public class UploadTestRecordResponse extends BaseJSONResponse {

	@Override
	protected boolean extractBody(JSONObject root, String bodyElement) {
		return true;
	}
}
