/*
 * Builds a GET request to a mail-update endpoint. One constructor asks to delete a message by id,
 * and the other inserts a new message addressed to another user. The XML reply goes to
 * MailOpResponse, and fillBody adds nothing.
 */
package com.telnonix.english.mba.protocol;

import android.net.Uri;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseXMLRequest;
import com.telnonix.english.mba.frame.util.XmlSerializer;

import java.io.IOException;

public class MailOpRequest extends BaseXMLRequest{
	
	//删除消息
	public MailOpRequest(String userid,String id){
		// userid and id are concatenated without encoding, so they must already be URL-safe, such
		// as plain digits.
		setAbsoluteURI("http://apps.studyhub.example/voa/updateMail.jsp?userId="+userid+"&groupName=Iyuba&mod=delete&id="+id);
	}
	
	//增加消息
	public MailOpRequest(String userid,String username,String comment,String imgsrc,String peopleID){
		// The user name and comment are encoded with Uri.encode, while imgsrc and peopleID are
		// inserted as given.
		setAbsoluteURI("http://apps.studyhub.example/voa/updateMail.jsp?userId="+userid+"&groupName=Iyuba"+"&userName="+Uri.encode(username)+"&imgSrc="+imgsrc
				 +"&toGroupName=Iyuba&toUserId="+peopleID+"&comment="+Uri.encode(comment)+"&mod=insert");
	}

	@Override
	protected void fillBody(XmlSerializer serializer) throws IOException {

	}

	@Override
	public BaseHttpResponse createResponse() {

		return new MailOpResponse();
	}
}
