/*
 * Feeds a list view with one row per AppsInfo: number and name, description, version, update date
 * and a remote icon. getView recycles rows through an ImageHolder kept in the view tag. It also
 * rebinds a click handler that opens the app's store details page through a market intent.
 */
package com.telnonix.english.mba.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.AppsInfo;
import com.telnonix.english.mba.widget.RemoteImageView;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<AppsInfo> detailPages;

	private Context mContext;

	private boolean mNearList;

	public AppsAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the caller's list itself without notifying observers; a null list makes getCount
	 * return 0.
	 */
	public void setListAppsInfos(ArrayList<AppsInfo> appInfoList) {
		detailPages = appInfoList;
	}

	public void setNearFlag(boolean isNear) {
		mNearList = isNear;
	}

	@Override
	public int getCount() {
		return detailPages != null ? detailPages.size() : 0;
	}

	@Override
	public AppsInfo getItem(int position) {
		// Unlike getCount, this has no bounds check: a position outside the list makes
		// ArrayList.get throw.
		return detailPages != null ? detailPages.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.apps_in, null);
			holder = new ImageHolder();
			holder.ri_image = (RemoteImageView) convertView.findViewById(R.id.ri_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_version = (TextView) convertView.findViewById(R.id.tv_version);
			holder.tv_updatedate = (TextView) convertView.findViewById(R.id.tv_updatedate);
			holder.tv_description = (TextView) convertView.findViewById(R.id.tv_des);
			holder.app_in_ll = (LinearLayout) convertView.findViewById(R.id.app_in_ll);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		final AppsInfo pageItem = getItem(position);
		if (pageItem != null) {
			// position + 1 is added as an int before concatenation, so row 0 with name "Foo" shows
			// "1.Foo".
			holder.tv_title.setText(position + 1 + "." + pageItem.name);
			holder.tv_description.setText(pageItem.des);
			holder.tv_version.setText("最新版本:"+pageItem.version);
			holder.tv_updatedate.setText("更新时间:" + pageItem.updatedate);
			holder.ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
			// Resets the recycled row's image to img_default before setImageUrl is given the new
			// icon.
			holder.ri_image.setImageResource(R.drawable.img_default);
			holder.ri_image.setImageUrl(pageItem.icon);
			// A new listener is set on every bind, so a reused row opens its current item, not the
			// one it last showed.
			holder.app_in_ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The package id is what remains of pageItem.url after a fixed store-page
					// prefix is removed; a url without that prefix is appended whole.
					String mAddress = "market://details?id=" + pageItem.url.replace("http://a.app.qq.com/o/simple.jsp?pkgname=", "");
					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					marketIntent.setData(Uri.parse(mAddress));
					try {
						mContext.startActivity(marketIntent);
					} catch (ActivityNotFoundException e) {
						// No app on the device handles market links, so the tap opens nothing.
					}
				}
			});

		}
		return convertView;
	}

	public class ImageHolder {
		public RemoteImageView ri_image;
		public TextView tv_title;
		public TextView tv_version;
		public TextView tv_updatedate;
		public TextView tv_description;
		public LinearLayout app_in_ll;

	}
}
