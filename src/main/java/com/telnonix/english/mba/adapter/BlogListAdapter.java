/*
 * Shows the caller's own list, not a copy, so clearList and addList change that list too and
 * redraw at once. Each row shows the post's subject, time and reply count.
 */
package com.telnonix.english.mba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.BlogContent;

import java.util.ArrayList;

/**
 * 日志列表: shows the list it is given, so changes to that list show after notifyDataSetChanged.
 */
public class BlogListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<BlogContent> blogList;

	public BlogListAdapter(Context context, ArrayList<BlogContent> blogList) {
		mInflater = LayoutInflater.from(context);
		this.blogList = blogList;
	}

	/**
	 * Also empties the caller's list, since both hold the same object.
	 */
	public void clearList() {
		blogList.clear();
		notifyDataSetChanged();
	}

	public void addList(ArrayList<BlogContent> list) {
		blogList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return blogList.size();
	}

	@Override
	public BlogContent getItem(int position) {
		return blogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its three text views are cached in a ViewHolder tag; recycled
		// rows reuse the tag and skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bloglist_item, null);
			holder = new ViewHolder();
			holder.subject = (TextView) convertView.findViewById(R.id.blogSubject);
			holder.time = (TextView) convertView.findViewById(R.id.blogTime);
			holder.replyNum = (TextView) convertView.findViewById(R.id.blogReplyNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BlogContent blog = getItem(position);
		holder.subject.setText(blog.subject);
		holder.time.setText(blog.dateline);
		// For example, replynum 5 shows as "回复 5".
		holder.replyNum.setText("回复 " + blog.replynum);
		return convertView;
	}

	class ViewHolder {
		TextView subject;
		TextView time;
		TextView replyNum;
	}
}
