/*
 * Parses a JSON list reply: when result_code is "200", each element of the info array becomes a
 * NewTypeInfo appended to listBanner.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.entity.NewTypeInfo;
import com.telnonix.english.mba.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTypeResponse extends BaseJSONResponse{

	public String result = "";
	/**
	 * Starts empty and is never cleared, so entries from repeated parses accumulate.
	 */
	public ArrayList<NewTypeInfo> listBanner = new ArrayList<NewTypeInfo>();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {

		try {

			JSONObject jsonObjectRoot = new JSONObject(bodyElement);
			result = jsonObjectRoot.getString("result_code");

			if (result.equals("200")) {
				JSONArray JsonArrayData = jsonObjectRoot.getJSONArray("info");
				for (int i = 0; i < JsonArrayData.length(); i++) {
					JSONObject jsonObjectData = JsonArrayData.getJSONObject(i);

					NewTypeInfo b = new NewTypeInfo();

					// All eight keys are read with getString, which throws on any missing key and
					// aborts the parse; items added before that stay in listBanner.
					b.id = jsonObjectData.getString("id");
					b.Date = jsonObjectData.getString("date");
					b.Type = jsonObjectData.getString("type");
					b.Title = jsonObjectData.getString("title");
					b.Img = jsonObjectData.getString("img");
					b.Imgurl = jsonObjectData.getString("imgurl");
					b.Des = jsonObjectData.getString("des");
					b.Url = jsonObjectData.getString("url");

					listBanner.add(b);		
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error returns false here, while a non-200 code still returns true with an
			// empty list.
			return false;
		}

		return true;
	}

}
