/*
 * Builds a request that uploads a test record by putting all of its data in the query string of a
 * fixed endpoint. The body stays empty, and UploadTestRecordResponse parses the reply.
 */
package com.telnonix.english.mba.protocol;

import android.net.Uri;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTestRecordRequest extends BaseJSONRequest {
	/**
	 * The constructor can read this format parameter because field initializers run before the
	 * constructor body.
	 */
	String format="json";
	public UploadTestRecordRequest(String jsonStr,String deviceId,String appName){
		// jsonStr and appName go through Uri.encode, so characters such as & or = inside them
		// cannot split the query; deviceId is appended as given.
		String strUrl="http://records.example/ecollege/updateTestRecord.jsp?jsonStr="+Uri.encode(jsonStr)+"&format="+this.format+"&appName="+Uri.encode(appName)+
        "&appId=APP_ID_PLACEHOLDER"+
       "&DeviceId="+deviceId;
		setAbsoluteURI(strUrl);
	}	
	
	@Override
	protected void fillBody(JSONObject root) throws JSONException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new UploadTestRecordResponse();
	}

}
