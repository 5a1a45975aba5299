/*
 * Builds a body-less GET request to a fixed endpoint with no parameters and hands the JSON reply
 * to NewTypeResponse, which turns it into a list of entries.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NewTypeRequest extends BaseJSONRequest {

	public NewTypeRequest(){
		setAbsoluteURI("http://www.examprep.example/xiche/newtype/get");
	}

	@Override
	protected void fillBody(JSONObject jsonObject) throws JSONException {

	}

	@Override
	public BaseHttpResponse createResponse() {

		return new NewTypeResponse();
	}

}
