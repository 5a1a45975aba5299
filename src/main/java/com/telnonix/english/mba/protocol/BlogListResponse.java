/*
 * Parses a blog-list JSON reply: the result string and, when it equals "251", one BlogContent for
 * each entry of the data array, with every field read as a string.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.entity.BlogContent;
import com.telnonix.english.mba.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志列表, result "251" 为成功
 */
public class BlogListResponse extends BaseJSONResponse {

	public String result = "";
	public ArrayList<BlogContent> blogList = new ArrayList<BlogContent>();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject jsonObjectRoot = new JSONObject(bodyElement);
			// This reply uses the key result, not the result_code used by the app and banner
			// replies.
			result = jsonObjectRoot.getString("result");
			if (result.equals("251")) {
				JSONArray JsonArrayData = jsonObjectRoot.getJSONArray("data");
				for (int i = 0; i < JsonArrayData.length(); i++) {
					JSONObject jsonObjectData = JsonArrayData.getJSONObject(i);
					BlogContent b = new BlogContent();
					// getString throws if a key is absent, which ends the loop while keeping the
					// earlier posts.
					b.blogid = jsonObjectData.getString("blogid");
					b.subject = jsonObjectData.getString("subject");
					b.message = jsonObjectData.getString("message");
					b.username = jsonObjectData.getString("username");
					b.uid = jsonObjectData.getString("uid");
					b.dateline = jsonObjectData.getString("dateline");
					b.viewnum = jsonObjectData.getString("viewnum");
					b.replynum = jsonObjectData.getString("replynum");
					blogList.add(b);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// True is returned on every path, including after a JSON error.
		return true;
	}
}
