/*
 * A search box built from the search_content layout, inflated into this RelativeLayout.
 * iniSearchContent must be called after construction to find the text field and list and attach
 * the watcher. After that, every edit passes the field's full text to the single registered
 * OnTextChangeListener.
 */
package com.telnonix.english.mba.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.listener.OnTextChangeListener;

public class SerachView extends RelativeLayout {
	private EditText searchText;
	private ListView listView;
	public BaseAdapter adapter = null;
	private OnTextChangeListener onTextChangeListener;
	private Dialog dialog;
	private String curSearchText;
	private Context mContext;
	private LayoutInflater inflater;
	public SerachView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children here, which lets
		// iniSearchContent find them with findViewById.
		inflater.inflate(R.layout.search_content, this);
	}
	/**
	 * Calling this more than once adds the watcher again, so each edit would be reported once per
	 * call.
	 */
	public void iniSearchContent(){
		searchText = (EditText)findViewById(R.id.search_text);
		searchText.requestFocus();
		searchText.setFocusable(true);
		searchText.addTextChangedListener(watcher);
		listView = (ListView)findViewById(R.id.list);
	}
	/**
	 * Replaces any earlier listener; only one is held.
	 */
	public void addOnTextChangeListener(OnTextChangeListener onTextChangeListener){
		this.onTextChangeListener = onTextChangeListener;
	}
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The whole current text is passed on, not just the changed range.
			curSearchText = s.toString();
			if(onTextChangeListener != null){
				onTextChangeListener.onChange(curSearchText);
			}
		}
	};
	/**
	 * The adapter is only stored; it is not set on the list here.
	 */
	public void addAdapter(BaseAdapter adapter){
		this.adapter = adapter;
	}
}
