/*
 * Lists the logged-in user's saved words and keeps them in step with the server. syncWords fetches
 * the whole list on resume or when the sync button is tapped. A delete button, shown only in edit
 * mode, asks the server to drop one word and is signed with the "phone" and "token" config values.
 * Both network paths hand their result to handler, which updates wordList and the list on the main
 * thread.
 */
package com.telnonix.english.mba.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.FavoriteWord;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.manager.AccountManager;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.protocol.ExeProtocol;
import com.telnonix.english.mba.protocol.ProtocolResponse;
import com.telnonix.english.mba.protocol.SyncWordRequest;
import com.telnonix.english.mba.protocol.SyncWordResponse;
import com.telnonix.english.mba.protocol.WordUpdateRequest;
import com.telnonix.english.mba.protocol.WordUpdateResponse;
import com.telnonix.english.mba.widget.dialog.CustomDialog;
import com.telnonix.english.mba.widget.dialog.CustomToast;
import com.telnonix.english.mba.widget.dialog.WaittingDialog;

import java.util.ArrayList;

/**
 * 生词本：登录用户的单词，从服务器同步；编辑状态下可删除单词
 */
public class FavWord extends BasisActivity {
	/**
	 * Shown only while syncing; handler dismisses it for every message, including delete results,
	 * which never showed it.
	 */
	private CustomDialog wettingDialog;
	private Button editButton;
	private Button synsButton;
	private ListView favWordListView;
	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title_name;
	private ArrayList<FavoriteWord> wordList = new ArrayList<FavoriteWord>();
	/**
	 * Toggled by the edit button and read by getView to show or hide each row's delete button, so
	 * each toggle must be followed by notifyDataSetChanged.
	 */
	private boolean isEdit = false;

	private BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return wordList.size();
		}

		public Object getItem(int position) {
			return wordList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		// Rows are recycled, so the delete button's visibility and listener are set again on every
		// bind, and the listener captures this bind's position.
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(FavWord.this).inflate(R.layout.fav_word_in, null);
			}
			((TextView) convertView.findViewById(R.id.fav_word_in_word_key)).setText(wordList.get(position).Word);
			Button deleteButton = (Button) convertView.findViewById(R.id.fav_word_in_isDelete);
			deleteButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
			deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final FavoriteWord word = wordList.get(position);
					ConfigManager config = ConfigManager.Instance(FavWord.this);
					ExeProtocol.exe(new WordUpdateRequest(config.loadString("phone"), config.loadString("token"), word.Word, WordUpdateRequest.MODE_DELETE), new ProtocolResponse() {
						@Override
						public void finish(BaseHttpResponse bhr) {
							// Only a result of 1 removes the row; any other result sends no
							// message, so the word stays listed with no notice.
							if (((WordUpdateResponse) bhr).result == 1) {
								// Message 2 carries the word object itself, which handler removes
								// by value rather than by position.
								handler.obtainMessage(2, word).sendToTarget();
							}
						}

						@Override
						public void error() {
							handler.sendEmptyMessage(1);
						}
					});
				}
			});
			return convertView;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fav_word);
		wettingDialog = new WaittingDialog().wettingDialog(this);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("生词本");
		editButton = (Button) findViewById(R.id.fav_word_edit);
		synsButton = (Button) findViewById(R.id.fav_word_synchro);
		favWordListView = (ListView) findViewById(R.id.fav_word_list);
		favWordListView.setAdapter(adapter);
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEdit = !isEdit;
				editButton.setText(isEdit ? "完成" : "编辑");
				adapter.notifyDataSetChanged();
			}
		});
		synsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a login this opens the login flow instead; onResume syncs once the
				// screen returns with a user logged in.
				if (AccountManager.Instace(FavWord.this).checkUserLogin()) {
					syncWords();
				} else {
					AccountManager.Instace(FavWord.this).Login(FavWord.this);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AccountManager.Instace(this).checkUserLogin()) {
			syncWords();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			wettingDialog.dismiss();
			// Message 0 replaces the whole list with the server's; 2 removes one deleted word; any
			// other value, here 1 from either error callback, shows the network failure toast.
			if (msg.what == 0) {
				wordList = (ArrayList<FavoriteWord>) msg.obj;
				adapter.notifyDataSetChanged();
			} else if (msg.what == 2) {
				wordList.remove(msg.obj);
				adapter.notifyDataSetChanged();
			} else {
				CustomToast.showToast(FavWord.this, R.string.play_word_network_fail, 1000);
			}
		}
	};

	private void syncWords() {
		wettingDialog.show();
		// Keyed by AccountManager's userId: finish posts the response's word list as message 0,
		// and error posts 1.
		ExeProtocol.exe(new SyncWordRequest(AccountManager.Instace(this).userId), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				handler.obtainMessage(0, ((SyncWordResponse) bhr).wordList).sendToTarget();
			}

			@Override
			public void error() {
				handler.sendEmptyMessage(1);
			}
		});
	}
}
