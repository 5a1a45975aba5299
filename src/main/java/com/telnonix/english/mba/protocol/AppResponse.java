/*
 * Reads the app-list JSON reply: the result_code string and, when it is "200", one AppsInfo for
 * each entry of the info array.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.entity.AppsInfo;
import com.telnonix.english.mba.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppResponse extends BaseJSONResponse {

	public String result = "";
	public ArrayList<AppsInfo> listAppsInfo = new ArrayList<AppsInfo>();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			// The raw text is parsed again here, and the header object from the base parse is
			// ignored.
			JSONObject jsonObjectRoot = new JSONObject(bodyElement);
			result = jsonObjectRoot.getString("result_code");
			if (result.equals("200")) {
				JSONArray JsonArrayData = jsonObjectRoot.getJSONArray("info");
				for (int i = 0; i < JsonArrayData.length(); i++) {
					JSONObject jsonObjectData = JsonArrayData.getJSONObject(i);
					AppsInfo a = new AppsInfo();
					a.id = jsonObjectData.getString("id");
					a.name = jsonObjectData.getString("name");
					a.des = jsonObjectData.getString("des");
					a.url = jsonObjectData.getString("url");
					a.icon = jsonObjectData.getString("icon");
					a.version = jsonObjectData.getString("version");
					a.updatedate = jsonObjectData.getString("updatedate");
					listAppsInfo.add(a);
				}
			}
		} catch (JSONException e) {
			// A missing key or a wrong type stops the loop, and the entries added before it stay
			// in the list.
			e.printStackTrace();
		}
		// A bad reply still counts as parsed; result stays "" if result_code was missing.
		return true;
	}
}
