/*
 * Parses the reply to WordRequest. It reads the raw body text as a JSON object and records its
 * result string. When that string equals "1", it appends one Wordinfo to listWordInfo for each
 * element of the item array.
 */
package com.telnonix.english.mba.protocol;

import android.util.Log;

import com.telnonix.english.mba.entity.Wordinfo;
import com.telnonix.english.mba.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordResponse extends BaseJSONResponse {
	public String result="";
	public ArrayList<Wordinfo> listWordInfo = new ArrayList<Wordinfo>();
	@Override
	protected boolean extractBody(JSONObject root, String bodyElement) {
		Log.d("WordResponse JSON：",bodyElement);
		try {
			// Parses the bodyElement text rather than the root argument. A malformed body, a
			// missing result, or a missing item array when the result is "1" throws JSONException
			// and returns false.
			JSONObject jsonObjectRoot = new JSONObject(bodyElement);
			result=jsonObjectRoot.getString("result");
			if(result.equals("1")){
				
				JSONArray JsonArrayData=jsonObjectRoot.getJSONArray("item");
				for (int i = 0; i < JsonArrayData.length(); i++) {
					
					JsonArrayData.getJSONObject(i);
					Wordinfo info=new Wordinfo();
					listWordInfo.add(info);
				}
				return true;
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
			return false;
		}
		// Any result other than "1" still counts as success and leaves listWordInfo empty; for
		// example, result "0" returns true and adds nothing.
		return true;
	}
}
