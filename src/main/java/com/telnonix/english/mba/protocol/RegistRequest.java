/*
 * Builds the GET request that sets a user's profile by phone number, sending only the fields that
 * are not blank; RegistResponse parses the JSON reply.
 */
package com.telnonix.english.mba.protocol;

import android.net.Uri;
import android.util.Log;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistRequest extends BaseJSONRequest{

	private String phone;
	private String userName;
	private String school;
	private String grade;
	private String major;
	private String email;
	private String img;	
	
	/**
	 * Every string argument must be non-null, because each is trimmed; phone is appended without
	 * encoding.
	 */
	public RegistRequest(String phone, String userName, String school, String grade, String major, String email, String img){

		this.phone = phone;
		this.userName = userName;
		this.school = school;
		this.grade = grade;
		this.major = major;
		this.email = email;
		this.img = img;
		String absoluteURI = "http://www.examprep.example/user/setUserInfo?cellphone="+this.phone;
		// A field that is empty or only whitespace is left out of the URL. With userName "  " and
		// school "Oak", the URL gets only &school=Oak. Non-blank values are encoded without
		// trimming.
		if (!this.userName.trim().equals("")) {
			absoluteURI +="&username="+Uri.encode(this.userName);
		}
		
		if (!this.school.trim().equals("")) {
			absoluteURI +="&school="+Uri.encode(this.school);
		}
		if (!grade.trim().equals("")) {
			absoluteURI +="&grade="+Uri.encode(this.grade);
		}
		if (!major.trim().equals("")) {
			absoluteURI +="&major="+Uri.encode(this.major);
		}
		
		if (!this.email.trim().equals("")) {
			absoluteURI +="&email="+Uri.encode(this.email);
		}
		if (!this.img.trim().equals("")) {
			absoluteURI +="&img="+Uri.encode(this.img);
		}
		
		absoluteURI +="&platform=android&type=app&format=json&userfrom=mba";
		// Logs the full URL, including every parameter, at debug level.
		Log.d("absoluteURI:", absoluteURI);
		setAbsoluteURI(absoluteURI);
	}

	@Override
	protected void fillBody(JSONObject jsonObject) throws JSONException{

	}

	@Override
	public BaseHttpResponse createResponse() {

		return new RegistResponse();
	}

}
