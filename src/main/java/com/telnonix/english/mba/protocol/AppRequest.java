/*
 * Asks for the app list as JSON. All of its parameters are in the URL, so fillBody writes nothing,
 * and AppResponse parses the reply.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AppRequest extends BaseJSONRequest {

	public AppRequest() {
		setAbsoluteURI(ProtocolDef.REQUEST_URL + "?protocol=appList&appName=mba&format=json");
	}

	@Override
	protected void fillBody(JSONObject jsonObject) throws JSONException {

	}

	@Override
	public BaseHttpResponse createResponse() {
		return new AppResponse();
	}
}
