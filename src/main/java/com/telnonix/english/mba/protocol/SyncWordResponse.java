/*
 * Parses a search-server JSON reply: numFound from the response object goes into result, and each
 * docs entry becomes a FavoriteWord holding the member id and the word name.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.entity.FavoriteWord;
import com.telnonix.english.mba.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单词同步接口
 */
public class SyncWordResponse extends BaseJSONResponse {

	private String result;
	/**
	 * Appended to on each parse and never cleared.
	 */
	public ArrayList<FavoriteWord> wordList = new ArrayList<FavoriteWord>();
	private String user;
	public int total ;

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		
		try {

			JSONObject jsonObjectRoot = new JSONObject(bodyElement);
			JSONObject responseObject = jsonObjectRoot.getJSONObject("response");
			result = responseObject.getString("numFound");

			JSONArray JsonArrayData = responseObject.getJSONArray("docs");

			for (int i = 0; i < JsonArrayData.length(); i++) {

				JSONObject jsonObjectData = JsonArrayData.getJSONObject(i);

				FavoriteWord f = new FavoriteWord();

				// Both keys are required; a missing one throws, and the method returns false while
				// keeping the words added before it.
				f.userId = jsonObjectData.getString("memberid");
				f.Word = jsonObjectData.getString("wordname");
				wordList.add(f);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

}
