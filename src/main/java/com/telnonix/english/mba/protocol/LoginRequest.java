/*
 * Builds the login GET request: the URL carries every parameter, fillBody adds nothing to the
 * body, and createResponse hands the reply to LoginResponse. The first constructor logs in with a
 * user name and password against a caller-given base URL. The second logs in with a phone, a
 * device address and a check code or token against a fixed host. Both add latitude and longitude
 * only when both stored coordinates are non-zero.
 */
package com.telnonix.english.mba.protocol;

import android.net.Uri;

import com.telnonix.english.mba.entity.AMapLocalParam;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseJSONRequest;
import com.telnonix.english.mba.util.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseJSONRequest{

	private String userName;
	private String password;

	/**
	 * Appends "login" directly to userurl, so the base URL must already end with the path or query
	 * prefix the server expects; name and password are percent-encoded with Uri.encode.
	 */
	public LoginRequest(String userurl,String userName, String password){
		this.userName = userName;
		this.password = password;
		// A coordinate of exactly 0.0 in either field counts as "no location", so a fix with
		// latitude 0.0 and a real longitude sends no position.
		if(Constant.LATITUDE !=0.0 && Constant.LONGITUDE != 0.0)
			setAbsoluteURI(userurl+"login"+"&username="+Uri.encode(userName)+"&passwd="+Uri.encode(password)+"&format=json&userfrom=mba&latitude="+Constant.LATITUDE+"&longitude="+Constant.LONGITUDE+"&format=json&platiform=android");
		else
			setAbsoluteURI(userurl+"login"+"&username="+Uri.encode(userName)+"&passwd="+Uri.encode(password)+"&format=json&userfrom=mba&format=json&platiform=android");	
	}
	
	/**
	 * isToken picks the name of the code parameter: true sends it as token=..., false as
	 * check_code=....
	 */
	public LoginRequest(String userurl,String phone,String mac,String code,String x,String y, boolean isToken){
		String type = "check_code";
		if(isToken){
			type = "token";
		}
		this.userName = userName;
		this.password = password;
		// Location here comes from AMapLocalParam rather than Constant, and the encoded place
		// description is sent as well.
		if(AMapLocalParam.mLocationLat !=0.0 && AMapLocalParam.mLocationlng != 0.0)
			setAbsoluteURI("http://www.examprep.example/user/login?cellphone="+Uri.encode(phone)+"&mac_address="+Uri.encode(mac)+"&"+type+"="+Uri.encode(code)+"&format=json&userfrom=mba&latitude="+AMapLocalParam.mLocationLat+"&longitude="+AMapLocalParam.mLocationlng+"&location="+Uri.encode(AMapLocalParam.mLocationDes)+"&platiform=android");
		else
			setAbsoluteURI("http://www.examprep.example/user/login?cellphone="+Uri.encode(phone)+"&mac_address="+Uri.encode(mac)+"&"+type+"="+Uri.encode(code)+"&format=json&userfrom=mba"+"&platiform=android");	

	}

	@Override
	protected void fillBody(JSONObject jsonObject) throws JSONException{

	}

	@Override
	public BaseHttpResponse createResponse() {

		return new LoginResponse();
	}

}
