/*
 * Reads the integer result tag from an XML reply to WordUpdateRequest.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseXMLResponse;
import com.telnonix.english.mba.frame.util.Utility;
import com.telnonix.english.mba.frame.util.kXMLElement;

public class WordUpdateResponse extends BaseXMLResponse {
	public int result;
	public String word;
	@Override
	protected boolean extractBody(kXMLElement header,
			kXMLElement root) {
		// Integer.parseInt throws NumberFormatException, which is not caught here, when the tag
		// text is not a decimal integer.
		result = Integer.parseInt(Utility.getSubTagContent(root, "result"));
		return true;
	}

}
