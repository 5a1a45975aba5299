package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Stand-in for ShareSDK's one-key share panel (a social sharing service). It keeps what it is
 * given; show() records this share as the last one shown, so a test can read it.
 */
public class OnekeyShare {
	public static OnekeyShare lastShown;
	public String title, titleUrl, text, imagePath, imageUrl, url, comment, site, siteUrl, address;
	public float latitude, longitude;
	public boolean ssoDisabled;

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	/**
	 * This opens no share panel, unlike ShareSDK's OnekeyShare, which shows the share menu.
	 */
	public void show(Context context) {
		lastShown = this;
	}
}
