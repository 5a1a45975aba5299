/*
 * Builds a GET query to a search server for one member's saved words, narrowed by fixed app and
 * test-part filters and asking for JSON; SyncWordResponse parses the reply.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncWordRequest extends BaseJSONRequest {

	public SyncWordRequest(String userId){
		// userId is inserted without encoding, and start=0 with rows=10 requests only the first
		// ten matches.
		String strUrl = "http://203.0.113.10:8983/solr/newwords/select?q=memberid%3A"+userId+"%20AND%20appname%3Amba%20AND%20testpart%3Alistenning&start=0&rows=10&wt=json&indent=true";
		setAbsoluteURI(strUrl);
	}
	
	@Override
	protected void fillBody(JSONObject jsonObject) throws JSONException {

		
	}

	@Override
	public BaseHttpResponse createResponse() {

		return new SyncWordResponse();
	}

}
