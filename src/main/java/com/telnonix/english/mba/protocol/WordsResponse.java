/*
 * Accepts any reply that parses as XML with a root element, and reads nothing from the tree.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseXMLResponse;
import com.telnonix.english.mba.frame.util.kXMLElement;

public class WordsResponse extends BaseXMLResponse {

	@Override
	protected boolean extractBody(kXMLElement header, kXMLElement root) {
		return true;
	}
}
