/*
 * An XML-framework request that asks a Solr endpoint for one member's word list. It puts the user
 * id in the query and passes the user name to the WordSynRespose that parses the reply.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseXMLRequest;
import com.telnonix.english.mba.frame.util.XmlSerializer;

import java.io.IOException;

public class WordSynRequest extends BaseXMLRequest {
	/**
	 * Kept only so that createResponse can pass it to the response object.
	 */
	String user="";
	public WordSynRequest(String userid,String username) {
		this.user=username;
		// userid is concatenated into the q clause without encoding. start=1 skips the first match
		// because Solr counts result offsets from 0.
		String strUrl="http://203.0.113.10:8983/solr/newwords_list/select?q=memberid:"+userid+"&wt=json&indent=true&start=1";
         
		setAbsoluteURI(strUrl);
		
	}
	@Override
	protected void fillBody(XmlSerializer serializer) throws IOException {
		
	}
	@Override
	public BaseHttpResponse createResponse() {
		return new WordSynRespose(user);
	}

}
