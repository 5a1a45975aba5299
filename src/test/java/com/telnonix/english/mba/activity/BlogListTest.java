/*
 * Robolectric tests of BlogList, which fills its list from the blog cache and refreshes it from
 * the server named by mba.server. store seeds posts, start waits a fixed time for the refresh, and
 * subjectAt reads one row through the adapter. The two extra rows in each count are not posts, and
 * row 1 holds the newest post.
 */
package com.telnonix.english.mba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.BlogContent;
import com.telnonix.english.mba.sqlite.BlogHelper;
import com.telnonix.english.mba.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BlogListTest {

	@After
	public void tearDown() {
		// Each test sets the property itself, and clearing it keeps one test's server out of the
		// next.
		System.clearProperty("mba.server");
	}

	/** Stores posts with blogids from..to in the blog cache. */
	private static void store(int from, int to) {
		ArrayList<BlogContent> blogs = new ArrayList<BlogContent>();
		for (int id = from; id <= to; id++) {
			BlogContent blog = new BlogContent();
			blog.blogid = String.valueOf(id);
			blog.subject = "stored " + id;
			blogs.add(blog);
		}
		BlogHelper helper = new BlogHelper(RuntimeEnvironment.getApplication());
		helper.insertBlogs(blogs);
		helper.close();
	}

	/** Starts BlogList and lets its refresh finish. */
	private static BlogList start() throws InterruptedException {
		BlogList blogList = Robolectric.buildActivity(BlogList.class).setup().get();
		// This runs a fixed 200 rounds of 10 ms, about two seconds, rather than waiting for a
		// condition. The main looper is idled each round so the refresh's posted results are
		// applied.
		for (int i = 0; i < 200; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return blogList;
	}

	private static String subjectAt(BlogList blogList, int row) {
		ListView list = (ListView) blogList.findViewById(R.id.blogslist);
		// Builds a fresh row view for the position, so the check does not depend on what the list
		// has already laid out.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.blogSubject)).getText().toString();
	}

	@Test
	public void refreshStoresTheServersPostsAndShowsThem() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
		store(1, 1);
		BlogList blogList = start();
		server.stop();
		ListView list = (ListView) blogList.findViewById(R.id.blogslist);
		// The first page holds ten posts plus the two rows that are not posts.
		assertEquals(10 + 2, list.getAdapter().getCount());
		assertEquals("复试听力常见问题", subjectAt(blogList, 1));
		ArrayList<BlogContent> stored = new BlogHelper(blogList).getBlogs(0, 0, 1);
		// The first stored post is now the server's, which shows the refresh wrote its posts into
		// the cache.
		assertEquals("112", stored.get(0).blogid);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withoutServerTheStoredPostsShowAndTheFooterPagesOlderOnes() throws Exception {
		// The port is unreachable, so only the cached posts can show.
		System.setProperty("mba.server", "http://127.0.0.1:1");
		store(1, 15);
		BlogList blogList = start();
		ListView list = (ListView) blogList.findViewById(R.id.blogslist);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(10 + 2, list.getAdapter().getCount());
		// Posts are ordered newest first by blogid, so of posts 1 to 15 the first page shows 15
		// down to 6.
		assertEquals("stored 15", subjectAt(blogList, 1));

		TextView footer = (TextView) blogList.findViewById(R.id.footer_textview);
		footer.performClick();
		assertEquals(15 + 2, list.getAdapter().getCount());
		// The footer adds the remaining five: rows 1 to 15 now hold posts 15 down to 1, so row 11
		// is post 5. With nothing left to load, the footer says this is the last page.
		assertEquals("stored 5", subjectAt(blogList, 11));
		assertEquals("已经是最后一页了", footer.getText().toString());
	}

	@Test
	public void tapOpensThePost() throws Exception {
		System.setProperty("mba.server", "http://127.0.0.1:1");
		store(7, 8);
		BlogList blogList = start();
		ListView list = (ListView) blogList.findViewById(R.id.blogslist);
		// Row 2 is the second post: with posts 8 and 7 stored, newest first, it is post 7.
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(blogList).getNextStartedActivity();
		BlogActivity post = Robolectric.buildActivity(BlogActivity.class, intent).setup().get();
		assertEquals("stored 7", ((TextView) post.findViewById(R.id.blog_title)).getText().toString());
	}
}
