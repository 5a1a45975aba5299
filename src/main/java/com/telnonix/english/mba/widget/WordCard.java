package com.telnonix.english.mba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.mba.R;

/**
 * 取词卡片：显示所选单词，可加入生词本、打开生词本或关闭
 */
public class WordCard extends LinearLayout {
	private Context mContext;
	private TextView keyTextView;
	private TextView defTextView;
	private Button addButton;
	private Button closeButton;
	private Button bookButton;
	private String selectText;

	public WordCard(Context context) {
		super(context);
		ini(context);
	}

	public WordCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		ini(context);
	}

	private void ini(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.wordcard, this);
		keyTextView = (TextView) findViewById(R.id.word_key);
		defTextView = (TextView) findViewById(R.id.word_def);
		addButton = (Button) findViewById(R.id.word_add);
		closeButton = (Button) findViewById(R.id.word_close);
		bookButton = (Button) findViewById(R.id.word_book);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(View.GONE);
			}
		});
	}

	public void searchWord(String word) {
		selectText = word;
		keyTextView.setText(word);
		defTextView.setText(R.string.play_no_word_interpretation);
		setVisibility(View.VISIBLE);
	}
}
