/*
 * Holds the latest location fix as class-wide static fields, so every caller reads and writes one
 * shared copy and no instance is ever needed. ToString joins all fourteen values into one labelled
 * line for logging or display.
 */
package com.telnonix.english.mba.entity;

public class AMapLocalParam {
	//经度
	public static  float mLocationlng = 0;
	//纬度
	public static  float mLocationLat = 0;
	//精度范围
	public static String mLocationAccurancy = "";
	//定位类型
	public static String mLocationMethod = "";
	//定位时间
	public static String mLocationTime = "";
	//位置信息描述
	public static String mLocationDes = "";
	//国家
	public static String mLocationCountry = "";
	//省份
	public static String mLocationProvince = "";
	//所在城市
	public static String mLocationCity = "";
	//区县
	public static String mLocationCounty = "";
	//所在街道地名
	public static String mLocationRoad = "";
	//返回位置的POI
	public static String mLocationPOI = "";
	//返回位置所处城市的编码
	public static String mLocationCityCode = "";
	//返回位置所处的区域编码
	public static String mLocationAreaCode = "";
	
	/**
	 * Static and capitalised, so it does not override Object.toString and is called on the class
	 * itself. Before any fix is stored it prints 0.0 for both coordinates and empty text for every
	 * other field.
	 */
	public static String ToString(){
		return "mLocationlng:" + mLocationlng + "  ,mLocationLat:" + mLocationLat + "  ,mLocationAccurancy:" + mLocationAccurancy 
				+ "  ,mLocationMethod:" + mLocationMethod + "  ,mLocationTime:" + mLocationTime + "  ,mLocationDes:" + mLocationDes   
				+ "  ,mLocationCountry:" + mLocationCountry  + "  ,mLocationProvince:" + mLocationProvince + "  ,mLocationCity:" + mLocationCity 
				+ "  ,mLocationCounty:" + mLocationCounty   + "  ,mLocationRoad:" + mLocationRoad  + "  ,mLocationPOI:" + mLocationPOI  
				+ "  ,mLocationCityCode:" + mLocationCityCode  + "  ,mLocationAreaCode:" + mLocationAreaCode;
	}
	
}
