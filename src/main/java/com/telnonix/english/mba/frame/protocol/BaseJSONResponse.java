package com.telnonix.english.mba.frame.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJSONResponse extends BaseHttpResponse {

	@Override
	public boolean parse(String text) throws JSONException {
		// Text that is not a JSON object throws JSONException here, before extractBody runs.
		return extractBody(new JSONObject(text), text);
	}

	/**
	 * @param header the reply parsed as a JSON object
	 * @param body the reply's raw text
	 */
	protected abstract boolean extractBody(JSONObject header, String body);
}
