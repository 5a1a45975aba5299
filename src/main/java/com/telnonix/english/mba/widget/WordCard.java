/*
 * A word card view: selectWord checks a tapped word, and when it is all ASCII letters and a
 * network is up, searchWord fills the card and shows it. Its three buttons hide the card, open
 * FavWord in a new task, or send the stored word as an insert request. The request's outcome goes
 * through handler as message 0, 1 or 2 and becomes the matching toast.
 */
package com.telnonix.english.mba.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.activity.FavWord;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.manager.AccountManager;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.protocol.ExeProtocol;
import com.telnonix.english.mba.protocol.ProtocolResponse;
import com.telnonix.english.mba.protocol.WordUpdateRequest;
import com.telnonix.english.mba.protocol.WordUpdateResponse;
import com.telnonix.english.mba.util.CheckNetWork;
import com.telnonix.english.mba.widget.dialog.CustomToast;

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
	/**
	 * The word the add button sends. Only searchWord sets it, so it is null until a word has been
	 * shown.
	 */
	private String selectText;

	public WordCard(Context context) {
		super(context);
		ini(context);
	}

	public WordCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		ini(context);
	}

	/**
	 * Both constructors share this: it inflates the layout into this view, then wires each of the
	 * three buttons.
	 */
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
		bookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, FavWord.class);
				// The card's context need not be an activity, and starting an activity from a
				// non-activity context needs the new-task flag.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountManager am = AccountManager.Instace(mContext);
				// Without a login, no request is sent; Login is asked for instead and the click
				// ends there.
				if (!am.checkUserLogin()) {
					am.Login(mContext);
					return;
				}
				ConfigManager config = ConfigManager.Instance(mContext);
				ExeProtocol.exe(new WordUpdateRequest(config.loadString("phone"), config.loadString("token"), selectText, WordUpdateRequest.MODE_INSERT), new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						// A result of 1 maps to message 0 (added), and any other result maps to 1
						// (already in the word book).
						handler.sendEmptyMessage(((WordUpdateResponse) bhr).result == 1 ? 0 : 1);
					}

					@Override
					public void error() {
						handler.sendEmptyMessage(2);
					}
				});
			}
		});
	}

	/**
	 * The handler is created with this card, so it runs on the constructing thread's looper, and
	 * the request callbacks' toasts are shown there whatever thread the callbacks arrive on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The array is indexed by msg.what: 0 is success, 1 is already exists and 2 is network
			// failure; only codes 0 to 2 are ever sent.
			int[] tips = { R.string.play_ins_new_word_success, R.string.play_ins_new_word_exist, R.string.play_word_network_fail };
			CustomToast.showToast(mContext, tips[msg.what], 1000);
		}
	};

	public void searchWord(String word) {
		selectText = word;
		keyTextView.setText(word);
		// No definition lookup is made, so the definition line always shows the no-interpretation
		// text.
		defTextView.setText(R.string.play_no_word_interpretation);
		setVisibility(View.VISIBLE);
	}

	/** 取词：a tapped English word shows the card, anything else tells the user why not. */
	public void selectWord(String text) {
		// The card is hidden first, so a rejected word does not leave the previous word's card on
		// screen.
		setVisibility(View.GONE);
		// matches needs the whole string to be ASCII letters: "Student" passes and "don't" fails.
		// An empty string also passes and opens an empty card.
		if (text.matches("^[a-zA-Z]*")) {
			if (CheckNetWork.isNetworkAvailable(mContext)) {
				searchWord(text);
			} else {
				Toast.makeText(mContext, R.string.play_check_network,
						1000).show();
			}
		} else {
			CustomToast.showToast(mContext,
					R.string.play_please_take_the_word, 1000);
		}
	}
}
