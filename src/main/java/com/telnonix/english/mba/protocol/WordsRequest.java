/*
 * Sends a fixed Solr query for the first ten matches as XML, with the query clause already
 * percent-encoded. The body is empty, and WordsResponse parses the reply.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseXMLRequest;
import com.telnonix.english.mba.frame.util.XmlSerializer;

import java.io.IOException;

public class WordsRequest extends BaseXMLRequest {
	String word="";
	public WordsRequest() {
		// %3A and %20 are the encoded forms of a colon and a space, so the server decodes q into
		// field:value clauses joined by AND.
		String strUrl="http://203.0.113.10:8983/solr/newwords/select?q=memberid%3A51001%20AND%20appname%3Amba%20AND%20testpart%3Alistenning&start=0&rows=10&wt=xml&indent=true";
        word=word;
		setAbsoluteURI(strUrl);
		
	}
	@Override
	protected void fillBody(XmlSerializer serializer) throws IOException {
		
	}
	@Override
	public BaseHttpResponse createResponse() {
		return new WordsResponse();
	}

}
