/*
 * Lists the given paper folders by name and deletes one, with its whole tree, on updateView. state
 * decides whether rows show the delete mark. setState does not redraw, so rows change only after
 * the next notifyDataSetChanged.
 */
package com.telnonix.english.mba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnonix.english.mba.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The downloaded papers' folders under the data root. State 0 is the edit mode, where a row shows
 * its delete mark and updateView deletes that folder; state 1 only lists.
 */
public class DeleteDataAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<File> list;
	/**
	 * Starts at 1; only 0 shows the delete marks, and any other value only lists.
	 */
	private int state = 1;

	public DeleteDataAdapter(Context context, ArrayList<File> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public File getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.delete_test_in, null);
		}
		((TextView) convertView.findViewById(R.id.delete_test_in_title_info)).setText(list.get(position).getName());
		convertView.findViewById(R.id.delete_data_in_delete).setVisibility(state == 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	public void updateView(int position) {
		// Removes the entry from the shared list first, then deletes it on disk; a position
		// outside the list throws before anything is deleted.
		delete(list.remove(position));
		notifyDataSetChanged();
	}

	/**
	 * Deletes depth first. listFiles is null for a plain file, so a file is deleted at once, and a
	 * folder is deleted after its contents.
	 */
	private void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				delete(files[i]);
			}
		}
		file.delete();
	}
}
