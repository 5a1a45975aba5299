/*
 * An abstract JSON response base that adds nothing to BaseJSONResponse, so subclasses supply all
 * parsing.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseJSONResponse;

public abstract class VOABaseJsonResponse extends BaseJSONResponse{

}
