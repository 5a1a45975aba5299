/*
 * Feeds NewTypeInfo items into newtype_in rows, each showing a type, date, title, description and
 * a remotely loaded image. The list arrives through setBanners after construction, and until then
 * the adapter reports no rows. Tapping a row opens AllApp with the item's Url and Title as extras
 * and the item itself serialized in a Bundle. The activity is started only when Url is not empty.
 */
package com.telnonix.english.mba.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.activity.AllApp;
import com.telnonix.english.mba.activity.SpeakingApplication;
import com.telnonix.english.mba.entity.NewTypeInfo;
import com.telnonix.english.mba.widget.RemoteImageView;

import java.util.List;

public class NewTypeAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Null until setBanners runs; getCount and getItem both treat null as an empty list.
	 */
	private List<NewTypeInfo> banners;

	public NewTypeAdapter(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Only replaces the reference and does not call notifyDataSetChanged, so a list view already
	 * showing this adapter isn't told about the change here.
	 */
	public void setBanners(List<NewTypeInfo> banners) {
		this.banners = banners;
	}

	public int getCount() {
		return banners != null ? banners.size() : 0;
	}

	public NewTypeInfo getItem(int position) {
		// Negative or out-of-range positions give null instead of throwing, e.g. position 3 in a
		// three-item list.
		return banners != null && (position < banners.size())
				&& (position >= 0) ? banners.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	private class ImageHolder {
		public TextView newtype_in_date;
		public RemoteImageView newtype_in_img;
		public TextView newtype_in_type;
		public TextView newtype_in_title;
		public TextView newtype_in_des;
		public LinearLayout newtype_in_ll;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.newtype_in, null);
			holder = new ImageHolder();
			holder.newtype_in_img = (RemoteImageView) convertView
					.findViewById(R.id.newtype_in_img);
			holder.newtype_in_type = (TextView) convertView
					.findViewById(R.id.newtype_in_type);
			holder.newtype_in_title = (TextView) convertView
					.findViewById(R.id.newtype_in_title);
			holder.newtype_in_des = (TextView) convertView
					.findViewById(R.id.newtype_in_des);
			holder.newtype_in_date = (TextView) convertView
					.findViewById(R.id.newtype_in_date);
			holder.newtype_in_ll = (LinearLayout) convertView
					.findViewById(R.id.newtype_in_ll);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		final NewTypeInfo newTypeInfo = getItem(position);
		// A null item leaves the recycled row's old texts, image and click listener in place.
		if (newTypeInfo != null) {
			holder.newtype_in_type.setText(newTypeInfo.Type);
			holder.newtype_in_date.setText(newTypeInfo.Date);
			holder.newtype_in_title.setText(newTypeInfo.Title);
			holder.newtype_in_des.setText(newTypeInfo.Des);
			holder.newtype_in_img.setScaleType(ImageView.ScaleType.FIT_XY);
			// The default drawable is set before the URL so the row shows it instead of a recycled
			// row's old image.
			holder.newtype_in_img.setImageResource(R.drawable.img_default);
			holder.newtype_in_img
					.setImageUrl(newTypeInfo.Imgurl);
			// A new listener is set on every bind, so the final item it captures matches the row's
			// current position rather than the one shown before recycling.
			holder.newtype_in_ll.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					if (newTypeInfo != null) {
						Intent intent = new Intent(mContext, AllApp.class);
						// Android needs this flag to start an activity from a Context that is not
						// an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						Bundle mBundle = new Bundle();
						mBundle.putSerializable(
								SpeakingApplication.NEWTYPE_INFO_KEY,
								newTypeInfo);
						String channel = mContext.getResources().getString(R.string.channel);
						GetAppUrl(mContext, channel);
						intent.putExtra("url", newTypeInfo.Url);
						intent.putExtra("title", newTypeInfo.Title);
						intent.putExtras(mBundle);
						// Url must not be null, since equals is called on it; an empty Url builds
						// the intent but starts nothing.
						if (!newTypeInfo.Url.equals(""))
							mContext.startActivity(intent);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Picks a store page URL by exact, case-sensitive match on channel; any other value keeps the
	 * URL assigned first. channel must not be null, since equals is called on it.
	 */
	public String GetAppUrl(Context context, String channel) {
		String msgURL="http://m.app.mi.com/detail/89160";//mi
		
		if(channel.equals("qq"))msgURL="http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
		else if(channel.equals("360"))msgURL="http://m.app.so.com/detail/index?id=2630730";
		else if(channel.equals("appchina"))msgURL="http://m.appchina.com/app/com.telnonix.english.cet6";
		else if(channel.equals("baidu"))msgURL="http://m.baidu.com/app?action=content&ala=&docid=7661573";
		else if(channel.equals("wanduojia"))msgURL="http://www.wandoujia.com/apps/com.telnonix.english.cet6";
		else if(channel.equals("Meizu"))msgURL="http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet6";
		else if(channel.equals("huawei"))msgURL="http://a.vmall.com/app/C10241893";
		else if(channel.equals("lenovo"))msgURL="http://www.lenovomm.com/w3g/app/18531684.html";
		return msgURL;
	}
}
