/*
 * Fills listBanner from the info array of the JSON reply when result_code is "200", reading name,
 * url and imgurl for each entry.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.entity.Banner;
import com.telnonix.english.mba.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerResponse extends BaseJSONResponse {

	public String result = "";
	public ArrayList<Banner> listBanner = new ArrayList<Banner>();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject jsonObjectRoot = new JSONObject(bodyElement);
			result = jsonObjectRoot.getString("result_code");
			if (result.equals("200")) {
				JSONArray JsonArrayData = jsonObjectRoot.getJSONArray("info");
				for (int i = 0; i < JsonArrayData.length(); i++) {
					JSONObject jsonObjectData = JsonArrayData.getJSONObject(i);
					Banner b = new Banner();
					b.name = jsonObjectData.getString("name");
					b.url = jsonObjectData.getString("url");
					// The JSON key is the lower-case imgurl, while the field is named imgUrl.
					b.imgUrl = jsonObjectData.getString("imgurl");
					listBanner.add(b);
				}
			}
		} catch (JSONException e) {
			// A JSON error keeps the entries read so far and still returns true, so result is the
			// value to check.
			e.printStackTrace();
		}
		return true;
	}
}
