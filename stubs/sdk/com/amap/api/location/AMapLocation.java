package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's fix (a device location service): an android Location
 * with the address fields the SDK adds, all unset, and an error code.
 */
public class AMapLocation extends Location {
	private final AMapException exception = new AMapException();
	private String city, address, country, province, district, road, poiName, cityCode, adCode;

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapException getAMapException() {
		return exception;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public String getCountry() {
		return country;
	}

	public String getProvince() {
		return province;
	}

	public String getDistrict() {
		return district;
	}

	public String getRoad() {
		return road;
	}

	public String getPoiName() {
		return poiName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAdCode() {
		return adCode;
	}

	public static class AMapException {
		public int errorCode;

		public int getErrorCode() {
			return errorCode;
		}
	}
}
