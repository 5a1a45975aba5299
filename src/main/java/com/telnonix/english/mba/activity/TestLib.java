/*
 * Lists the exam papers recorded in the local database, downloads each paper's audio zip through a
 * content-provider download manager, unzips it, and opens the paper once its folder exists.
 * onCreate builds the list in ini, binds the views in setView, fixes DataManager.pathRoot and
 * registers a receiver for download-complete broadcasts. Tapping a row opens the paper, unzips a
 * zip already on disk, or calls startDownload, which runs one download at a time and queues
 * further requests. The handler polls progress (message 0), stores fresh banners (message 1) and
 * finishes a download before starting the next queued one (message 2). The row list, index and
 * isDownloading are shared by the receiver, the handler, worker threads and the click listeners.
 */
package com.telnonix.english.mba.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.telnonix.english.mba.R;
import com.telnonix.english.mba.adapter.BannerAdapter;
import com.telnonix.english.mba.adapter.NewTestLibAdapter;
import com.telnonix.english.mba.entity.AMapLocalParam;
import com.telnonix.english.mba.entity.Banner;
import com.telnonix.english.mba.entity.TestInfo;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.manager.AccountManager;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.protocol.BannerRequest;
import com.telnonix.english.mba.protocol.BannerResponse;
import com.telnonix.english.mba.protocol.ExeProtocol;
import com.telnonix.english.mba.protocol.ProtocolResponse;
import com.telnonix.english.mba.providers.DownloadManager;
import com.telnonix.english.mba.providers.downloads.DownloadService;
import com.telnonix.english.mba.providers.downloads.ZipPackageTool;
import com.telnonix.english.mba.sqlite.TLDBHelper;
import com.telnonix.english.mba.sqlite.ZDBHelper;
import com.telnonix.english.mba.util.Constant;
import com.telnonix.english.mba.util.NetWorkState;
import com.telnonix.english.mba.widget.CircleFlowIndicator;
import com.telnonix.english.mba.widget.MyListView;
import com.telnonix.english.mba.widget.ViewFlow;
import com.telnonix.english.mba.widget.dialog.CustomDialog;
import com.telnonix.english.mba.widget.dialog.WaittingDialog;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TestLib extends BasisActivity implements AMapLocationListener, AdapterView.OnItemClickListener {

	private static final String TAG = Test.class.getName();

	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title_name;

	private MyListView listView;
	private NewTestLibAdapter testAdapterA;

	private DownloadManager mDownloadManager;
	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;
	TestInfo curTitleInfo;
	/**
	 * Set by the receiver from the broadcast's "description" extra and shown again in the
	 * completion toast of handler message 2.
	 */
	String description;

	TLDBHelper cet4dbhelper;
	ArrayList<TestInfo> listYear = new ArrayList<TestInfo>();

	private CustomDialog wettingDialog;

	/**
	 * Paper code taken from the clicked row's label by removing the four label characters; for
	 * example "1234年56月第7套" becomes "1234567", the code that ini split to build the label.
	 */
	String curTitlestr = "";
	String orderId = "";

	private BroadcastReceiver mReceiver;


	/*定义支付信息*/
	String userId = "";
	String goodsName = "VIP";
	float price = 0;
	String time = "";
	String year = "";
	String goodsDesc = "";
	/**
	 * Row of the download in progress; startDownload sets it, and the receiver and handler message
	 * 2 use it to clear that row's flags.
	 */
	int index = 0;
	/**
	 * True from startDownload until the unzip succeeds or fails; while it is set, startDownload
	 * queues requests instead of starting them.
	 */
	boolean isDownloading=false;
	/* 回调 */
	String notifyUrl = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testlib);



		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// setView sizes the banner frame from screenWidth, so it must be set before setView runs.
		screenWidth = metric.widthPixels;

		// Built before setView because the list adapter receives this instance and the progress
		// poll queries it.
		mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());

		startDownloadService();


		// ini fills listYear and listBanner and finds the title buttons, getView finds the list,
		// and setView hands all of these to adapters and listeners, so this order is required.
		ini();
		getView();
		setView();

		wettingDialog = new WaittingDialog().wettingDialog(this);

		// 取得sdcard文件路径
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		DataManager.Instance();
		DataManager.pathRoot= Environment.getExternalStorageDirectory().getPath()+"/knapp" +"/mba"+"/audio";

		// pathRoot is built one level at a time and each level is created with mkdir, which makes
		// only a single directory, so knapp, mba and audio must be created in this order; the
		// result is <root>/knapp/mba/audio.
		if (sdCardExist) {
			File dir = Environment.getExternalStorageDirectory();
			DataManager.Instance();
			DataManager.pathRoot = dir.toString();
			DataManager.pathRoot=DataManager.pathRoot+"/knapp";
			DataManager.Instance();
			dir = new File(DataManager.pathRoot);

			if (!dir.exists()) {
				dir.mkdir();
			}
			DataManager.Instance();
			DataManager.pathRoot = dir.toString()  + "/mba";
			DataManager.Instance();
			dir = new File(DataManager.pathRoot);

			if (!dir.exists()) {
				dir.mkdir();
			}
			DataManager.Instance();
			DataManager.pathRoot=DataManager.pathRoot  + "/audio";
			DataManager.Instance();
			dir = new File(DataManager.pathRoot);

			if (!dir.exists()) {
				dir.mkdir();
			}
		} else {
			// Without mounted external storage the same three folders are built under the data
			// directory instead.
			File dir = Environment.getDataDirectory();
			DataManager.Instance();
			DataManager.pathRoot = dir.toString();
			DataManager.pathRoot=DataManager.pathRoot+"/knapp";
			DataManager.Instance();
			dir = new File(DataManager.pathRoot);
			if (!dir.exists()) {
				dir.mkdir();
			}
			DataManager.Instance();
			DataManager.pathRoot = dir.toString() +"/mba";
			DataManager.Instance();
			dir = new File(DataManager.pathRoot);
			if (!dir.exists()) {
				dir.mkdir();
			}
			DataManager.Instance();
			DataManager.pathRoot=DataManager.pathRoot +"/audio";
			DataManager.Instance();
			dir = new File(DataManager.pathRoot);
			if (!dir.exists()) {
				dir.mkdir();
			}
		}

		// Handles each download-complete broadcast: the "title" extra names the zip under
		// pathRoot, which is unzipped into pathRoot on a worker thread; handler message 2 then
		// marks the download finished and starts the next queued paper.
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();

				description = intent.getStringExtra("description");
				String title = intent.getStringExtra("title");

				DataManager.Instance();
				final String zipPath = DataManager.pathRoot+"/" + title+".zip";
				DataManager.Instance();
				final String unzipDir = DataManager.pathRoot+ "/";

				File newFile = new File(zipPath);
				// A title whose canonical path resolves outside pathRoot, for example one with
				// ".." segments, is treated like a missing file: a failure toast is shown and the
				// download state is cleared.
				if (isInsideDir(new File(unzipDir), newFile) && newFile.exists()) {
					new Thread() {
						public void run() {
							try {
								ZipPackageTool.unzip(zipPath, unzipDir);
								// The archive is deleted only after a successful unzip; on
								// IOException it stays on disk, no completion message is sent and
								// the download state is cleared as for a missing archive below.
								newFile.delete();
								Message myMessage = new Message();
								myMessage.what = 2;
								// Sent through the handler so that the flags and the toast are
								// updated on the UI thread.
								handler.sendMessage(myMessage);
							} catch (IOException e) {
								e.printStackTrace();
								handler.post(new Runnable() {
									public void run() {
										listYear.get(index).isDownloading = false;
										isDownloading = false;
										testAdapterA.notifyDataSetChanged();
									}
								});
							}
						}
					}.start();
				} else {

					String caption = getResources().getString(R.string.notification_download_failed);
					Toast.makeText(context, description+caption, Toast.LENGTH_SHORT).show();

					listYear.get(index).isDownloading=false;
					isDownloading=false;
				}
				// Runs straight away, before the unzip thread finishes; the row is redrawn again
				// once message 2 or the failure runnable arrives.
				testAdapterA.notifyDataSetChanged();
			}

		};
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));

	}

	/**
	 * Compares canonical paths, so "." and ".." segments are resolved first. The separator is
	 * appended so that a base "/x/audio" does not match "/x/audio2/f.zip". Any IOException counts
	 * as outside.
	 */
	private static boolean isInsideDir(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Starts the DownloadService.
	 */
	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_test_lib, menu);
		return true;
	}
	/*
	 * 处理按钮、倒计时、传值等操作
	 * */
	FeedbackAgent fb ;
	/**
	 * Builds the paper rows, sets up the title bar and countdown, loads the cached banners and
	 * sends contact details to the feedback agent.
	 */
	public void ini()
	{
		fb = new FeedbackAgent(this);
		fb.sync();

		cet4dbhelper = new TLDBHelper(this);
		// One row a paper, labelled "yyyy年MM月第n套" from its code "yyyyMMn"; Progress -1 is "not downloading".
		for (String testTime : cet4dbhelper.getTestTimes()) {
			TestInfo info = new TestInfo();
			// Each stored code needs at least six characters; a shorter one throws
			// StringIndexOutOfBoundsException and stops ini.
			info.year = testTime.substring(0, 4) + "年" + testTime.substring(4, 6) + "月第" + testTime.substring(6) + "套";
			info.Progress = -1;
			listYear.add(info);
		}

		btn_title_left = (Button)findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.INVISIBLE);
		btn_title_left.setWidth(120);
		btn_title_left.setHeight(60);
		btn_title_right = (Button)findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qun);

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Button tv_title_name = (Button)findViewById(R.id.btn_title);

		try {
			Date curDate = new Date(System.currentTimeMillis());
			Date testDate = df.parse("2015-12-19 09:00:00");
			// Whole days until the target time, rounded toward zero by integer division; for
			// example 36 hours gives 1. The countdown is shown only when this is positive, and a
			// parse failure is ignored.
			long day = (testDate.getTime() - curDate.getTime()) / (24 * 60 * 60 * 1000);
			if(day>0)
			{
				tv_title_name.setText(Html.fromHtml("米考试-MBA英语" ));
				btn_title_left.setText(Html.fromHtml("倒时 <font color=\"#fe0202\">"+day + "</font> 天"));
			}
			else
			{
				tv_title_name.setText("米考试-MBA英语" );
			}
		} catch (Exception e) {}

		// The banner helper is created lazily here, in onResume and in handler message 1,
		// whichever runs first.
		if (helper == null) {
			helper = new ZDBHelper(this);
		}
		listBanner = helper.getBanners();

		goodsDesc = "";

		fb = new FeedbackAgent(this);
		fb.sync();
		fb.openAudioFeedback();


		String phone = ConfigManager.Instance(this).loadString("phone");

		// The stored phone must be non-null here; only when it is non-empty are phone, channel and
		// version, plus city and road once a location is known, merged into the feedback contact
		// map.
		if(!phone.equals(""))
		{
			UserInfo info = fb.getUserInfo();
			if (info == null) {
				info = new UserInfo();
			}
			Map<String, String> contact = info.getContact();
			if(contact == null){
				contact = new HashMap<String, String>();
			}
			contact.put("phone", phone);
			contact.put("channel", getString(R.string.channel));
			contact.put("version", getString(R.string.version));

			if(AMapLocalParam.mLocationCity!=null &&!AMapLocalParam.mLocationCity.equals("")){
				contact.put("city", AMapLocalParam.mLocationCity);
				contact.put("android", AMapLocalParam.mLocationRoad);
			}

			info.setContact(contact);
			fb.setUserInfo(info);


		}

		// updateUserInfo runs on a background thread so that the UI thread does not wait for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				fb.updateUserInfo();
			}
		}).start();

	}

	/*
	 * 加载界面控件
	 * */
	public void getView()
	{
		listView = (MyListView) findViewById(R.id.test_list);
	}
	/*
	 * 给控件赋值
	 * */
	public void setView()
	{

		testAdapterA = new NewTestLibAdapter(this,listYear,mDownloadManager);

		bannerAdapter = new BannerAdapter(getApplicationContext());

		bannerAdapter.setBanners(listBanner);

		framelayout = (FrameLayout)findViewById(R.id.framelayout);

		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// Keeps a 640:360 aspect ratio; for example a width of 1080 gives a height of 1080*360/640
		// = 607 after integer division.
		params.height=screenWidth*360/640;
		params.width=screenWidth;

		framelayout.setLayoutParams(params);

		viewFlow = (ViewFlow)findViewById(R.id.viewflow);

		viewFlow.setAdapter(bannerAdapter);

		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);

		final CircleFlowIndicator indic = (CircleFlowIndicator)findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		// Shows the name of the banner now on screen under the carousel.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null) {
						tv_indic_lable.setText(banner.name);
					}
				}
			}
		});

		// The indicator is hidden only for exactly one banner; with zero or several it stays
		// visible.
		if(listBanner.size()==1)
		{
			indic.setVisibility(View.GONE);
		}else
		{
			indic.setVisibility(View.VISIBLE);
		}

		viewFlow.setOnItemClickListener(this);

		listView.setAdapter(testAdapterA);

		listView.setOnItemClickListener(titleOnItemClickListener);
		btn_title_left.setOnClickListener(leftOnClickListener);
		btn_title_right.setOnClickListener(rightOnClickListener);
	}
	private View.OnClickListener leftOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
		}
	};
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// msg.obj carries the download id queued in startDownload and msg.arg1 its
					// row; the poll re-posts itself every 1000 ms until progress reaches 100, or
					// until the download has failed, which puts the row back to -1.
					final long []ids = {Long.parseLong(msg.obj.toString())};
					final int row = msg.arg1;

					new Thread(){
						public void run(){
							DownloadManager.Query baseQuery=new DownloadManager.Query().setFilterById(ids);

							Cursor mCursor = mDownloadManager.query(baseQuery);
							mCursor.moveToFirst();

							// Values are read by fixed column position, so the download query must
							// keep these positions for the total size, the current size and the
							// status.
							long totalBytes = mCursor.getLong(5);
							long currentBytes = mCursor.getLong(9);
							boolean failed = mCursor.getInt(7) == DownloadManager.STATUS_FAILED;
							mCursor.close();
							// Progress is written from the worker thread; the list is refreshed
							// on the UI thread once it is.
							int progress = getProgressValue(totalBytes, currentBytes);

							listYear.get(row).Progress=failed ? -1 : progress;
							handler.post(new Runnable() {
								public void run() {
									testAdapterA.notifyDataSetChanged();
								}
							});
							if(progress!=100 && !failed){
								Message msg = new Message();
								msg.what = 0;
								msg.obj = ids[0];
								msg.arg1 = row;
								handler.sendMessageDelayed(msg, 1000);

							}
						}

					}.start();
					break;
				// Sent by GetBannerData after both success and error; it replaces the stored
				// banners with listBanner, so after an error the list that is already loaded is
				// saved again.
				case 1:
					if (helper == null) {
						helper = new ZDBHelper(TestLib.this);
					}
					helper.deleteAllBanner();
					for (int i = 0; i < listBanner.size(); i++) {
						helper.saveBanner(listBanner.get(i));
					}

					bannerAdapter.setBanners(listBanner);
					bannerAdapter.notifyDataSetChanged();
					break;
				// Runs after a successful unzip. isDownloading is cleared first, so the
				// startDownload call below starts the head of the queue straight away instead of
				// queuing it again.
				case 2:
					listYear.get(index).isDownloading = false;
					isDownloading=false;
					String caption = getResources().getString(R.string.notification_download_complete);
					Toast.makeText(TestLib.this, description+caption, Toast.LENGTH_SHORT).show();
					if(listDownLoading.size()>0)
					{
						Toast.makeText(TestLib.this, "开始下载"+listDownLoading.get(0)+"试题！", Toast.LENGTH_SHORT).show();
						startDownload(listDownLoading.get(0),listDownLoadindex.get(0));
						listYear.get(listDownLoadindex.get(0)).isWaiting=false;
						listDownLoading.remove(0);
						listDownLoadindex.remove(0);
					}
					testAdapterA.notifyDataSetChanged();
					break;
			}
		}
	};
	/**
	 * Reads the group key stored under "qun" and passes it to AccountManager to join that group.
	 */
	private View.OnClickListener rightOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			String qun = ConfigManager.Instance(TestLib.this).loadString("qun");
			AccountManager.Instace(TestLib.this).joinQQGroup(qun);
		}
	};

	/**
	 * A row has three outcomes: its unzipped folder exists, so the paper opens in Test; its zip is
	 * on disk, so it is unzipped in place; or neither exists, so a download starts, after a
	 * confirmation dialog when not on Wi-Fi.
	 */
	private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
			curTitleInfo = listYear.get(position);
			curTitlestr = curTitleInfo.year.replace("年", "");
			curTitlestr = curTitlestr.replace("月", "");
			curTitlestr = curTitlestr.replace("第", "");
			curTitlestr = curTitlestr.replace("套", "");
			try {
				DataManager.Instance();
				String zipPathRoot = DataManager.pathRoot+ "/" + curTitlestr+ "/";

				File newFile = new File(zipPathRoot);

					if (!newFile.exists()) {
						DataManager.Instance();
						String zipPath = DataManager.pathRoot+"/" + curTitlestr+".zip";
						File fzip = new File(zipPath);

						if(!fzip.exists()) {
							if (!NetWorkState.isWifiConnected(TestLib.this)) {
								new AlertDialog.Builder(TestLib.this).setTitle("温馨提示").setMessage("当前网络不是WIFI网络,是否继续下载？").setPositiveButton("继续", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										startDownload(curTitlestr, position);
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

									}
								}).show();
							} else {
								startDownload(curTitlestr, position);
							}
						}else
						{
							// Unzips on the UI thread and deletes the zip only when unzip returns
							// without an exception.
							DataManager.Instance();
							final String unzipDir = DataManager.pathRoot  + "/";
							ZipPackageTool.unzip(zipPath,unzipDir);
							String caption = getResources().getString(R.string.notification_download_complete);
							fzip.delete();
							Toast.makeText(TestLib.this, "已下载直接解压，"+caption, Toast.LENGTH_SHORT).show();
						}

					} else {
						// The year code and the full label are passed to Test as extras "year" and
						// "title".
						wettingDialog.show();

						Intent intent = new Intent();
						intent.setClass(TestLib.this, Test.class);
						intent.putExtra("year", curTitlestr);
						intent.putExtra("title", listYear.get(position).year);
						startActivity(intent);
						wettingDialog.dismiss();
					}

			} catch (Exception e) {
			}

		}
	};

	private void showUserCenter() {
		Intent intent = new Intent();
		intent.setClass(TestLib.this, UserCenterActivity.class);
		startActivity(intent);
	}

	/**
	 * When idle, marks the row as downloading at 0% and builds the URL as the stored "audiourl"
	 * followed by the code and ".zip". A code seen for the first time is enqueued on a worker
	 * thread and its id is saved under the code, so a later request restarts that download instead
	 * of adding a new one. Both branches then start the polling in handler message 0. When busy,
	 * the row is marked waiting and queued.
	 */
	private void startDownload(final String yaer,final int pos) {

		if(!isDownloading){
			Toast.makeText(this,"下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！",4).show();

			index = pos;
			listYear.get(index).isDownloading=true;
			listYear.get(index).Progress=0;
			listYear.get(index).isWaiting=false;
			testAdapterA.notifyDataSetChanged();

			isDownloading=true;

			final String audiourl = ConfigManager.Instance(this).loadString("audiourl");
			String url= audiourl+yaer+".zip";

			String strID = ConfigManager.Instance(this).loadString(yaer);

			if(strID.equals("")){
				new Thread(){
					public void run()
					{

						Uri srcUri = Uri.parse(url);
						DownloadManager.Request request = new DownloadManager.Request(srcUri);
						// The zip is placed under the external public directory at
						// knapp/mba/audio, the same place pathRoot points to when external storage
						// is mounted, where the receiver looks for it.
						request.setDestinationInExternalPublicDir("/knapp/mba/audio", yaer + ".zip");
						request.setDescription(yaer);
						request.setTitle(yaer);

						long id = mDownloadManager.enqueue(request);
						Message myMessage = new Message();
						myMessage.what = 0;
						myMessage.obj = id;
						myMessage.arg1 = pos;
						ConfigManager.Instance(TestLib.this).putString(yaer,id+"");
						handler.sendMessage(myMessage);
					}
				}.start();
			}else
			{
				mDownloadManager.restartDownload(Integer.parseInt(strID));
				// Here the id goes in as a String, while the enqueue path sends a Long; message 0
				// reads it with toString, so either form works.
				handler.sendMessage(handler.obtainMessage(0, pos, 0, strID));
			}

			testAdapterA.notifyDataSetChanged();

		}else
		{

			listYear.get(pos).isWaiting=true;
			// Each code is queued only once, and its row goes into the index list at the same
			// position so that both lists stay aligned.
			if(!listDownLoading.contains(yaer))
			{
				listDownLoadindex.add(pos);
				listDownLoading.add(yaer);
			}
			Toast.makeText(this,"已加入下载列表，请稍后！",4).show();
		}
	}


	/**
	 * Returns 0 for every pair, so it treats all strings as equal.
	 */
	public class SaleDescComparator implements Comparator<String> {
		public int compare(String s1, String s2) {
			return 0;
		}
	}
	/**
	 * Replaces listBanner only when the response holds at least one banner; success and error both
	 * send message 1, so the saving and the adapter refresh happen on the UI thread.
	 */
	private void GetBannerData() {
		BannerRequest req = new BannerRequest();
		ExeProtocol.exe(req, new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				BannerResponse rsp = (BannerResponse) bhr;
				if (rsp.listBanner.size() > 0) {
					listBanner.clear();
					listBanner = rsp.listBanner;
				}
				Message m = handler.obtainMessage(1, Integer.valueOf(0));
				handler.sendMessage(m);
			}

			@Override
			public void error() {
				Message m = handler.obtainMessage(1, Integer.valueOf(0));
				handler.sendMessage(m);
			}
		});
	}

	/*
	 * 计算下载进度
	 * */
	public int getProgressValue(long total, long current) {
		if (total == -1 || total == 0) {
			return 0;
		}
		return (int) ((current * 100) / total);
	}
	@Override
	public void onResume() {
		super.onResume();

		if (helper == null) {
			helper = new ZDBHelper(this);
		}
		listBanner = helper.getBanners();
		GetBannerData();
		bannerAdapter.setBanners(listBanner);

		bannerAdapter.notifyDataSetChanged();

		Constant.SetActivityResume(this);

	}
	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}
	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy, matching the registration in
		// onCreate.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}


	ZDBHelper helper;

	ArrayList<Banner> listBanner = new ArrayList<Banner>();
	private ViewFlow viewFlow;
	private BannerAdapter bannerAdapter;
	FrameLayout framelayout;
	int screenWidth = 0;
	/**
	 * The platform location callbacks are empty; only the AMapLocation callback below records
	 * anything.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * When the error code is 0, copies the fix into the Constant and AMapLocalParam static fields,
	 * which ini reads for the feedback contact; a missing province is stored as the text "null".
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if(location != null&&location.getAMapException().getErrorCode() == 0)
		{
			Constant.LATITUDE = location.getLatitude();
			Constant.LONGITUDE = location.getLongitude();
			Constant.CITY = location.getCity();

			if(location != null &&location.getAMapException().getErrorCode() == 0)
			{
				AMapLocalParam.mLocationLat = (float) location.getLatitude();
				AMapLocalParam.mLocationlng = (float) location.getLongitude();
				AMapLocalParam.mLocationAccurancy = String.valueOf(location.getAccuracy());
				AMapLocalParam.mLocationMethod = location.getProvider();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date(location.getTime());
				AMapLocalParam.mLocationTime = df.format(date); //定位时间
				AMapLocalParam.mLocationDes = location.getAddress();//定位地址的文字描述
				AMapLocalParam.mLocationCountry = location.getCountry();//国家信息
				if(location.getProvince() == null)
				{
					AMapLocalParam.mLocationProvince = "null";
				}
				else
				{
					AMapLocalParam.mLocationProvince =location.getProvince();  //省份
				}

				AMapLocalParam.mLocationCity = location.getCity();//城市信息
				AMapLocalParam.mLocationCounty = location.getDistrict();//城区信息
				AMapLocalParam.mLocationRoad = location.getRoad();//街道信息
				AMapLocalParam.mLocationPOI = location.getPoiName();
				AMapLocalParam.mLocationCityCode = location.getCityCode();//城市编码
				AMapLocalParam.mLocationAreaCode = location.getAdCode();//地区编码
			}
			else
			{
				Log.e("AmapErr","Location ERR:" + location.getAMapException().getErrorCode());
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}


	/**
	 * Parallel download queue: paper codes and their row positions are kept at matching positions
	 * and taken from the head in handler message 2.
	 */
	ArrayList<String> listDownLoading = new ArrayList<String>();
	ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
}
