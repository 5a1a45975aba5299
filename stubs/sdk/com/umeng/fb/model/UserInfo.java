package com.umeng.fb.model;

import java.util.Map;

/** Stand-in for the umeng feedback SDK's contact record: the contact map it is given. */
public class UserInfo {
	private Map<String, String> contact;

	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}
}
