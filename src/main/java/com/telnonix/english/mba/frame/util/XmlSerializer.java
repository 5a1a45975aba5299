package com.telnonix.english.mba.frame.util;

/**
 * Writer handed to BaseXMLRequest.fillBody; every request sends its data in the URL, so it
 * holds nothing.
 */
public class XmlSerializer {
}
