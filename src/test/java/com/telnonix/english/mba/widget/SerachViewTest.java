/*
 * Checks that text set on the SerachView's search_text field reaches a listener added through
 * addOnTextChangeListener, once iniSearchContent has set the view up.
 */
package com.telnonix.english.mba.widget;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.listener.OnTextChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SerachViewTest {

	@Test
	public void typedTextReachesListener() {
		SerachView view = new SerachView(RuntimeEnvironment.getApplication(), null);
		view.iniSearchContent();
		final ArrayList<String> seen = new ArrayList<String>();
		view.addOnTextChangeListener(new OnTextChangeListener() {
			@Override
			public void onChange(String text) {
				seen.add(text);
			}
		});
		((EditText) view.findViewById(R.id.search_text)).setText("word");
		// The listener may be called more than once; only the last text it got must be the whole
		// word.
		assertEquals("word", seen.get(seen.size() - 1));
	}
}
