/*
 * Parses the reply text into a tree of kXMLElement and passes its root to the subclass's
 * extractBody; the header argument is always null here.
 */
package com.telnonix.english.mba.frame.protocol;

import com.telnonix.english.mba.frame.util.kXMLElement;

public abstract class BaseXMLResponse extends BaseHttpResponse {

	@Override
	public boolean parse(String text) throws Exception {
		kXMLElement root = new kXMLElement();
		root.parseString(text);
		return extractBody(null, root);
	}

	/**
	 * @param body the document's root element
	 */
	protected abstract boolean extractBody(kXMLElement header, kXMLElement body);
}
