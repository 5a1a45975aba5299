/*
 * A kind of request whose subclasses write their body through the XmlSerializer passed to
 * fillBody, which may throw IOException.
 */
package com.telnonix.english.mba.frame.protocol;

import com.telnonix.english.mba.frame.util.XmlSerializer;

import java.io.IOException;

public abstract class BaseXMLRequest extends BaseHttpRequest {

	protected abstract void fillBody(XmlSerializer serializer) throws IOException;
}
