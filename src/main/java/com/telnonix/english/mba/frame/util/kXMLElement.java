/*
 * Builds an in-memory tree from an XML string with Android's pull parser. parseString moves to the
 * root tag, and parse then reads one element recursively, adding text to contents and a child
 * element for each nested start tag.
 */
package com.telnonix.english.mba.frame.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

/**
 * XML元素: 标签名, 文本和子元素
 */
public class kXMLElement {

	private String tagName;
	private String contents = "";
	private Vector children = new Vector();

	public void parseString(String text) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(text));
		// Skips whitespace and the prolog to reach the first tag; any text before it other than
		// whitespace makes nextTag throw.
		parser.nextTag();
		parse(parser);
	}

	private void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
		tagName = parser.getName();
		int type;
		// The loop ends at this element's own end tag, because each nested element consumes its
		// end tag in its own recursive call.
		while ((type = parser.next()) != XmlPullParser.END_TAG) {
			if (type == XmlPullParser.START_TAG) {
				kXMLElement child = new kXMLElement();
				child.parse(parser);
				children.addElement(child);
			} else if (type == XmlPullParser.TEXT) {
				// Text pieces are joined together, so for <a>x<b/>y</a> the contents of a is "xy".
				contents += parser.getText();
			} else if (type == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unclosed " + tagName);
			}
		}
	}

	public String getTagName() {
		return tagName;
	}

	public String getContents() {
		return contents;
	}

	public Vector getChildren() {
		return children;
	}
}
