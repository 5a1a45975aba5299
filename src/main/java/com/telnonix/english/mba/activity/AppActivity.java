/*
 * Lists recommended apps fetched from the server. onCreate builds the adapter and dialog, wires
 * the views and title bar, then starts a first load. loadApps sends an AppRequest, and both the
 * success and error callbacks post message 2 to the handler. The handler dismisses the waiting
 * dialog and hands the current list to the adapter. The sync button reloads only when a user is
 * logged in; otherwise it starts the login flow.
 */
package com.telnonix.english.mba.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.adapter.AppsAdapter;
import com.telnonix.english.mba.entity.AppsInfo;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.manager.AccountManager;
import com.telnonix.english.mba.protocol.AppRequest;
import com.telnonix.english.mba.protocol.AppResponse;
import com.telnonix.english.mba.protocol.ExeProtocol;
import com.telnonix.english.mba.protocol.ProtocolResponse;
import com.telnonix.english.mba.sqlite.ZDBHelper;
import com.telnonix.english.mba.widget.dialog.CustomDialog;
import com.telnonix.english.mba.widget.dialog.WaittingDialog;

import java.util.ArrayList;

public class AppActivity extends BasisActivity {
	private CustomDialog wettingDialog;

	private Button editButton;

	private Button synsButton;

	private ListView appListView;

	/**
	 * Swapped for the response's own list object on a successful load, so the adapter has to be
	 * given it again in the handler.
	 */
	private ArrayList<AppsInfo> appInfoList;

	private ZDBHelper zHelper;
	
	private String userName;
	private int pageIndex = 1;
	private int pageSize = 10;
	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title_name;
	
	private AppsAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.app);
		appInfoList = new ArrayList<AppsInfo>();
		// ini must run before setView, because setView attaches the adapter that ini creates.
		ini();
		getView();
		setView();
		
		
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(Button.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(Button.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.downloadall);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("应用推荐");
		
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);
		
		// The first load runs without showing the waiting dialog, yet its answer still triggers
		// the dismiss in the handler.
		loadApps();
	}

	public void ini() {
		zHelper = new ZDBHelper(this);
		adapter = new AppsAdapter(this);
		adapter.setListAppsInfos(appInfoList);

		// Shown by the sync button and dismissed by message 2 on both the success path and the
		// error path.
		wettingDialog = new WaittingDialog().wettingDialog(this);
	}

	public void getView() {
		editButton = (Button) findViewById(R.id.fav_word_edit);
		appListView = (ListView) findViewById(R.id.fav_word_list);
		synsButton = (Button) findViewById(R.id.fav_word_synchro);
	}

	public void setView() {
		editButton.setOnClickListener(onClickListener);
		appListView.setAdapter(adapter);
		appListView.setOnItemClickListener(onItemClickListener);
		synsButton.setOnClickListener(synsButtOnClickListener);
	}

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AppActivity.this.finish();
		}
	};
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
		}
	};

	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Without a login the dialog is not shown and the login flow starts instead; the
			// reloaded list's answer, or its error, dismisses the dialog.
			if (AccountManager.Instace(AppActivity.this).checkUserLogin()) {
				wettingDialog.show();
				loadApps();
			} else {
				AccountManager.Instace(AppActivity.this).Login(AppActivity.this);
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}
	};

	/**
	 * Created on the UI thread in a field initializer, so the network callbacks post here and the
	 * list and dialog are updated on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				wettingDialog.dismiss();
				// The adapter is set again and given appInfoList because loadApps may have
				// replaced that field with a different list object.
				appListView.setAdapter(adapter);
				adapter.setListAppsInfos(appInfoList);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	private void loadApps() {
		AppRequest request = new AppRequest();
		ExeProtocol.exe(request, new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				AppResponse appResponse = (AppResponse) bhr;
				// An empty response keeps the previous list, so a failed or empty reload does not
				// blank the screen.
				if (appResponse.listAppsInfo.size() > 0) {
					// The old list object is emptied before the field is pointed at the response's
					// list; the adapter still holds that emptied object until message 2 gives it
					// the new one.
					appInfoList.clear();
					appInfoList = appResponse.listAppsInfo;
				}
				// what is 2 and obj is a boxed 0 that the handler never reads.
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {
				// Errors send the same message so the dialog closes and the existing list is shown
				// again.
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}

		});
	}
}
