/*
 * Supplies banner image views, each loading its Banner's imgUrl over a default placeholder.
 * Tapping a banner starts AllApp with url and title extras and with the banner serialized in a
 * Bundle. For one specific banner name, the url is replaced by a store page that GetAppUrl picks
 * from the channel string resource.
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

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.activity.AllApp;
import com.telnonix.english.mba.activity.SpeakingApplication;
import com.telnonix.english.mba.entity.Banner;
import com.telnonix.english.mba.widget.RemoteImageView;

import java.util.List;

public class BannerAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Banner> banners;
	private Context mContext;

	public BannerAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

	@Override
	public int getCount() {
		return banners != null ? banners.size() : 0;
	}

	@Override
	public Banner getItem(int position) {
		// Out-of-range or negative positions return null instead of throwing, and getView then
		// leaves the row unbound.
		return (banners != null && position < banners.size() && position >= 0) ? banners.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		// Rows are inflated once and reused; the holder in the tag saves the findViewById lookup
		// on later binds.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.banner_image_item, null);
			holder = new ImageHolder();
			holder.imageview = (RemoteImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		final Banner banner = getItem(position);
		if (banner != null) {
			holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			// The placeholder goes in before setImageUrl, so a reused view drops the previous
			// banner's image before the new url is applied.
			holder.imageview.setImageResource(R.drawable.img_default);
			holder.imageview.setImageUrl(banner.imgUrl);
			holder.imageview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(banner != null){
							Intent intent = new Intent(mContext, AllApp.class);
							// The new-task flag is needed when mContext is not an Activity,
							// because starting an activity from another kind of context requires
							// it.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle mBundle = new Bundle();  
							mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner); 
							String channel=mContext.getResources().getString(R.string.channel);
							String msgURL = GetAppUrl(mContext,channel);
							// A banner with a null name does nothing on tap: no extras are added
							// and nothing is started.
							if(banner.name != null){
								if(banner.name.equals("米考试推荐四级听力")){
									intent.putExtra("url", msgURL);
								}else{
									intent.putExtra("url", banner.url);
								}
								intent.putExtra("title", banner.name);
								intent.putExtras(mBundle); 
								// AllApp opens only for a non-empty url in the intent, the store URL
								// or the banner's own; a null own url throws here.
								if(!intent.getStringExtra("url").equals("")){
									mContext.startActivity(intent);
								}
							}
					}

				}
			});

		}
		return convertView;
	}
	/**
	 * Maps a channel string to a store page by exact, case-sensitive match. An unknown channel
	 * keeps the initial default page, and a null channel throws NullPointerException.
	 */
	public String GetAppUrl(Context mContext, String channel) {
		String msgURL = "http://m.app.mi.com/detail/89160";
		if (channel.equals("qq")) {
			msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
		} else if (channel.equals("360")) {
			msgURL = "http://m.app.so.com/detail/index?id=2630730";
		} else if (channel.equals("appchina")) {
			msgURL = "http://m.appchina.com/app/com.telnonix.english.cet6";
		} else if (channel.equals("baidu")) {
			msgURL = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
		} else if (channel.equals("wanduojia")) {
			msgURL = "http://www.wandoujia.com/apps/com.telnonix.english.cet6";
		} else if (channel.equals("Meizu")) {
			msgURL = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet6";
		} else if (channel.equals("huawei")) {
			msgURL = "http://a.vmall.com/app/C10241893";
		} else if (channel.equals("lenovo")) {
			msgURL = "http://www.lenovomm.com/w3g/app/18531684.html";
		}
		return msgURL;
	}

	private class ImageHolder {
		public RemoteImageView imageview;
	}
}
