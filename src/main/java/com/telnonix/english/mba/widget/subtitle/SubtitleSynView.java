/*
 * Shows subtitles as a vertical list of TextPage rows inside this scroll view, one row per
 * sentence, rebuilt whenever a new list is set. A tap callback set before or after the build
 * reaches every row. snyParagraph first turns all rows black, then colours one 1-based sentence
 * blue and scrolls it to the top.
 */
package com.telnonix.english.mba.widget.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telnonix.english.mba.entity.SubTextAB;
import com.telnonix.english.mba.entity.Text;

import java.util.ArrayList;

/**
 * The subtitles of one audio, a TextPage a sentence. The sentence being heard is highlighted and
 * scrolled into view.
 */
public class SubtitleSynView extends ScrollView {
	private LinearLayout layout;
	private SubtitleSum subtitleSum = new SubtitleSum();
	private TextPageSelectTextCallBack selectTextCallBack;

	public SubtitleSynView(Context context, AttributeSet attrs) {
		super(context, attrs);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		addView(layout);
	}

	/**
	 * Replaces the whole list and rebuilds every row at once.
	 */
	public void setTextList(ArrayList<Text> textList) {
		subtitleSum.textsList = textList;
		initSubtitleSum();
	}

	// 试卷字幕(SubTextAB)转成Text显示
	public void setSubTexts(ArrayList<SubTextAB> subTexts) {
		// Only the index, timing and sentence are copied; the rows themselves show just the
		// sentence.
		ArrayList<Text> textList = new ArrayList<Text>();
		for (SubTextAB subText : subTexts) {
			Text text = new Text();
			text.SenIndex = subText.NumberIndex;
			text.Timing = subText.Timing;
			text.Sentence = subText.Sentence;
			textList.add(text);
		}
		setTextList(textList);
	}

	public void setSelectTextCallBack(TextPageSelectTextCallBack callBack) {
		// The callback is kept for rows that initSubtitleSum builds later and is also pushed to
		// rows that already exist, so the order of this call and setTextList does not matter.
		selectTextCallBack = callBack;
		for (int i = 0; i < layout.getChildCount(); i++) {
			((TextPage) layout.getChildAt(i)).setTextpageSelectTextCallBack(callBack);
		}
	}

	// 按字幕重建每一句
	public void initSubtitleSum() {
		// Old rows are removed first, so rebuilding twice does not duplicate sentences.
		layout.removeAllViews();
		for (Text text : subtitleSum.textsList) {
			TextPage page = new TextPage(getContext());
			page.setText(text.Sentence);
			page.setTextSize(16);
			page.setPadding(10, 6, 10, 6);
			page.setTextColor(Color.BLACK);
			page.setTextpageSelectTextCallBack(selectTextCallBack);
			layout.addView(page);
		}
	}

	/**
	 * Both public entry points do the same highlighting.
	 */
	public void snyParagraphTQ(int paragraph) {
		snyParagraph(paragraph);
	}

	public void snyParagraphT(int paragraph) {
		snyParagraph(paragraph);
	}

	// paragraph从1开始
	private void snyParagraph(int paragraph) {
		unsnyParagraph();
		// Paragraphs count from 1, so paragraph 3 takes child 2. A value of 0, or one past the
		// last row, only clears the highlight.
		if (paragraph >= 1 && paragraph <= layout.getChildCount()) {
			TextPage page = (TextPage) layout.getChildAt(paragraph - 1);
			page.setTextColor(Color.rgb(102, 166, 232));
			// Scrolling to the row's top edge brings the highlighted sentence to the top of the
			// view.
			smoothScrollTo(0, page.getTop());
		}
	}

	public void unsnyParagraph() {
		for (int i = 0; i < layout.getChildCount(); i++) {
			((TextPage) layout.getChildAt(i)).setTextColor(Color.BLACK);
		}
	}
}
