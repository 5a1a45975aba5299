/*
 * Sends a fixed query to a Solr search endpoint that asks for the first ten matches as JSON.
 * Nothing is parameterized, the body is empty, and WordResponse parses the reply.
 */
package com.telnonix.english.mba.protocol;

import android.util.Log;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WordRequest extends BaseJSONRequest {
	public WordRequest() {
		
		// start=0 and rows=10 select the first page of ten results, and wt=json picks the JSON
		// response writer.
		String strUrl="http://203.0.113.10:8983/solr/newwords/select?q=memberid:51001+AND+appname:mba+AND+testpart:listenning&start=0&rows=10&wt=json&indent=true";
		
		Log.d("WordRequest strUrl:", strUrl);
		setAbsoluteURI(strUrl);
	}

	@Override
	protected void fillBody(JSONObject root) throws JSONException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordResponse();
	}

}
