/*
 * A kind of request whose subclasses write their body fields into the JSON object passed to
 * fillBody.
 */
package com.telnonix.english.mba.frame.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJSONRequest extends BaseHttpRequest {

	protected abstract void fillBody(JSONObject jsonObject) throws JSONException;
}
