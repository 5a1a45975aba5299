/*
 * Shows one blog post from the list that DataManager holds. The int extra "position" picks the
 * post, and 0 is used when it is missing. Title, author, time and body are filled once in
 * onCreate.
 */
package com.telnonix.english.mba.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.BlogContent;
import com.telnonix.english.mba.manager.DataManager;

/**
 * 日志详情: the post at extra "position" of the blog list.
 */
public class BlogActivity extends BasisActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blog);
		// The position must be within the shared list's current size, or get throws.
		BlogContent blog = DataManager.Instance().blogList.get(getIntent().getIntExtra("position", 0));
		((TextView) findViewById(R.id.blog_title)).setText(blog.subject);
		((TextView) findViewById(R.id.username)).setText(blog.username);
		((TextView) findViewById(R.id.blog_time)).setText(blog.dateline);
		((TextView) findViewById(R.id.content)).setText(blog.message);
	}
}
