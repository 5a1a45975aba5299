/*
 * Adds a word to or removes it from a user's word book, with every value in the query string of a
 * fixed endpoint. The XML body is empty, and WordUpdateResponse parses replies.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseXMLRequest;
import com.telnonix.english.mba.frame.util.XmlSerializer;

import java.io.IOException;

public class WordUpdateRequest extends BaseXMLRequest {
	String userPhone="";
	String token="";
	String word="";
	String groupname="";
	/**
	 * These are the accepted mode values, but the constructor tests only for MODE_DELETE.
	 */
	public static final String MODE_INSERT = "insert";
	public static final String MODE_DELETE = "delete";

	public WordUpdateRequest(String userphone,String token,String word,String mode) {
		
		this.userPhone=userphone;
		this.word=word;
		this.token=token;
		
		// Any mode other than MODE_DELETE, including MODE_INSERT or null, gives action=Add. equals
		// is called on the constant, so a null mode does not throw. Phone, token and word are
		// appended without encoding.
		String strUrl="http://203.0.113.10/wordsbook/solr_add_newwords.php?cellphone="+userPhone+"&token="+this.token+"&userfrom=mba&word="+this.word+"&action="+(MODE_DELETE.equals(mode)?"Delete":"Add")+"&testpart=listenning";

		setAbsoluteURI(strUrl);
		
	}
	@Override
	protected void fillBody(XmlSerializer serializer) throws IOException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordUpdateResponse();
	}

}
