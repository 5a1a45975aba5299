/*
 * Builds the GET request that lists a user's messages as XML, with topicId 0 and pageCounts=100;
 * MailSearchResponse parses the reply.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseXMLRequest;
import com.telnonix.english.mba.frame.util.XmlSerializer;

import java.io.IOException;

public class MailSearchRequest extends BaseXMLRequest{

	public MailSearchRequest(String userid){
		// userid is inserted without encoding.
		setAbsoluteURI("http://apps.studyhub.example/voa/updateMail.jsp?userId="+userid+"&groupName=Iyuba&mod=select&topicId=0&pageCounts=100");
	}


	@Override
	protected void fillBody(XmlSerializer serializer) throws IOException {

	}

	@Override
	public BaseHttpResponse createResponse() {

		return new MailSearchResponse();
	}
}
