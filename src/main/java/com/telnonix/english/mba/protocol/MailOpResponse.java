/*
 * Reads the XML reply to a mail operation, taking the text of the result and total sub-tags from
 * the body element.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseXMLResponse;
import com.telnonix.english.mba.frame.util.Utility;
import com.telnonix.english.mba.frame.util.kXMLElement;

public class MailOpResponse extends BaseXMLResponse{
	
	
	public String result;
	public String total;
	@Override
	protected boolean extractBody(kXMLElement headerEleemnt,
			kXMLElement bodyElement) {

		result = Utility.getSubTagContent(bodyElement, "result");
		
		// Any exception while reading total is swallowed, leaving total null on a fresh object;
		// result has no such guard.
		try{
			total = Utility.getSubTagContent(bodyElement, "total");
		}catch(Exception e){
		
		}
		
		return true;
	}
	
	
}
