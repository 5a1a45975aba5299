/*
 * A JSON request type whose only behavior is pairing itself with UploadStudyRecordResponse, so the
 * framework parses the server's reply through that class.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.entity.StudyRecordInfo;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadStudyRecordRequest extends BaseJSONRequest{


	public UploadStudyRecordRequest(StudyRecordInfo record){
		
	}
	
	@Override
	protected void fillBody(JSONObject root) throws JSONException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		// The framework calls this to get the object that will parse the reply to this request.
		return new UploadStudyRecordResponse();
	}

}
