/*
 * Parses the JSON reply to a profile update into a UserInfo, in the same way as the login parser.
 * extractBody reads result_code. On "200" it copies each known field of info into userInfo, with
 * "" for missing or null keys; on any other code it stores the errors text in errorInfo. Callers
 * read result, errorInfo and userInfo afterwards.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.entity.UserInfo;
import com.telnonix.english.mba.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistResponse extends BaseJSONResponse{

	/**
	 * Replaced by a fresh UserInfo on every parse, so it is non-null afterwards even on failure or
	 * a non-200 code.
	 */
	public UserInfo userInfo;

	/**
	 * Holds result_code as text; "200" marks success, and "" remains if the body could not be
	 * parsed.
	 */
	public String result = "";
	/**
	 * Set from the errors key only when result_code is not "200".
	 */
	public String errorInfo = "";

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {

		// Built before parsing, so a JSONException midway leaves earlier fields filled and later
		// ones unset.
		userInfo = new UserInfo();

		try {
			JSONObject jsonObjectRoot = new JSONObject(bodyElement);
			// A missing result_code throws here, skipping all parsing and leaving result as "".
			result = jsonObjectRoot.getString("result_code");

			if (result.equals("200")) {
				JSONObject newsInfoLeftObject = jsonObjectRoot.getJSONObject("info");
				// isNull is true for both an absent key and a JSON null, and either case stores
				// "", so each listed field ends non-null on success.
				if (!newsInfoLeftObject.isNull("user_id")) {
					userInfo.user_id = newsInfoLeftObject.getString("user_id");
				} else {
					userInfo.user_id = "";
				}
				if (!newsInfoLeftObject.isNull("phone_number")) {
					userInfo.phone_number = newsInfoLeftObject.getString("phone_number");
				} else {
					userInfo.phone_number = "";
				}
				if (!newsInfoLeftObject.isNull("email")) {
					userInfo.email = newsInfoLeftObject.getString("email");
				} else {
					userInfo.email = "";
				}
				if (!newsInfoLeftObject.isNull("passwd")) {
					userInfo.passwd = newsInfoLeftObject.getString("passwd");
				} else {
					userInfo.passwd = "";
				}
				if (!newsInfoLeftObject.isNull("username")) {
					userInfo.username = newsInfoLeftObject.getString("username");
				} else {
					userInfo.username = "";
				}
				if (!newsInfoLeftObject.isNull("token")) {
					userInfo.token = newsInfoLeftObject.getString("token");
				} else {
					userInfo.token = "";
				}
				if (!newsInfoLeftObject.isNull("nickname")) {
					userInfo.nickname = newsInfoLeftObject.getString("nickname");
				} else {
					userInfo.nickname = "";
				}
				if (!newsInfoLeftObject.isNull("avatar")) {
					userInfo.avatar = newsInfoLeftObject.getString("avatar");
				} else {
					userInfo.avatar = "";
				}
				if (!newsInfoLeftObject.isNull("major")) {
					userInfo.major = newsInfoLeftObject.getString("major");
				} else {
					userInfo.major = "";
				}
				if (!newsInfoLeftObject.isNull("grade")) {
					userInfo.grade = newsInfoLeftObject.getString("grade");
				} else {
					userInfo.grade = "";
				}
				if (!newsInfoLeftObject.isNull("school")) {
					userInfo.school = newsInfoLeftObject.getString("school");
				} else {
					userInfo.school = "";
				}
				if (!newsInfoLeftObject.isNull("ctime")) {
					userInfo.ctime = newsInfoLeftObject.getString("ctime");
				} else {
					userInfo.ctime = "";
				}
				if (!newsInfoLeftObject.isNull("lastlogin")) {
					userInfo.lastlogin = newsInfoLeftObject.getString("lastlogin");
				} else {
					userInfo.lastlogin = "";
				}
				if (!newsInfoLeftObject.isNull("check_code")) {
					userInfo.check_code = newsInfoLeftObject.getString("check_code");
				} else {
					userInfo.check_code = "";
				}
				if (!newsInfoLeftObject.isNull("mac_address")) {
					userInfo.mac_address = newsInfoLeftObject.getString("mac_address");
				} else {
					userInfo.mac_address = "";
				}
				if (!newsInfoLeftObject.isNull("user_agent")) {
					userInfo.user_agent = newsInfoLeftObject.getString("user_agent");
				} else {
					userInfo.user_agent = "";
				}
				if (!newsInfoLeftObject.isNull("score")) {
					userInfo.score = newsInfoLeftObject.getString("score");
				} else {
					userInfo.score = "";
				}
				if (!newsInfoLeftObject.isNull("type")) {
					userInfo.type = newsInfoLeftObject.getString("type");
				} else {
					userInfo.type = "";
				}
				if (!newsInfoLeftObject.isNull("source")) {
					userInfo.source = newsInfoLeftObject.getString("source");
				} else {
					userInfo.source = "";
				}
				if (!newsInfoLeftObject.isNull("userfrom")) {
					userInfo.userfrom = newsInfoLeftObject.getString("userfrom");
				} else {
					userInfo.userfrom = "";
				}
				// Unlike the login parser, end_time is not read, so it keeps UserInfo's default.
				if (!newsInfoLeftObject.isNull("is_vip")) {
					userInfo.is_vip = newsInfoLeftObject.getString("is_vip");
				} else {
					userInfo.is_vip = "";
				}
				if (!newsInfoLeftObject.isNull("is_valid")) {
					userInfo.is_valid = newsInfoLeftObject.getString("is_valid");
				} else {
					userInfo.is_valid = "";
				}
			} else {
				// Throws when errors is absent; the exception is caught below, and errorInfo stays
				// "".
				errorInfo = jsonObjectRoot.getString("errors");
			}

		} catch (JSONException e) {
			// Parse failures are only printed, and no field records them.
			e.printStackTrace();
		}

		// Always returns true, so success must be judged from result, not from the return value.
		return true;
	}

}
