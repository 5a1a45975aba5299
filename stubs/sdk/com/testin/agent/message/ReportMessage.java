package com.testin.agent.message;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the testin crash SDK's report message: an action and its data, as JSON. */
public class ReportMessage {
	private String action;
	private JSONObject data;

	public void setAction(String action) {
		this.action = action;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("action", action);
			json.put("data", data);
		} catch (JSONException e) {
		}
		return json;
	}
}
