/*
 * Shows the user's account screen: the name, or else the phone, and a VIP end time read from
 * ConfigManager, plus a set of rows whose taps onClick routes to other screens, the app market, a
 * QQ group, a feedback screen or a share dialog. The labels are set once in onCreate without
 * checking login, then set again in onResume according to AccountManager's login check. Sharing
 * goes through ShareButtonProcess, which builds a folder chain, saves a snapshot of the icon view
 * there as icon.png through getScreenHot, and passes that path with a text and link to
 * OnekeyShare. Every resume and pause is reported to Constant.
 */
package com.telnonix.english.mba.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.AMapLocalParam;
import com.telnonix.english.mba.manager.AccountManager;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.util.Constant;
import com.telnonix.english.mba.widget.dialog.CustomToast;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class UserCenterActivity extends BasisActivity implements View.OnClickListener {
	
	private static final String FILE_NAME = "/share.jpg";
	private Button btn_title_right,btn_title_left,btn_logout;
	private TextView tv_title_name,tv_username,tv_endtime;
	
	private LinearLayout ly_login,ly_logout,ly_heard_bg;
	private ImageView ly_icon;
	private RelativeLayout rl_download,rl_fav,rl_wordbook,rl_friends,rl_feedback,rl_comment,rl_qun,rl_app;
    /**
     * Holds the feedback agent made by the most recent feedback tap; each tap replaces it with a
     * new one.
     */
    private FeedbackAgent fb;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_usercenter);
        
        btn_title_left=(Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.INVISIBLE);
        btn_title_right=(Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.set);
        ((Button) findViewById(R.id.btn_title)).setText("个人中心");
        tv_endtime=(TextView) findViewById(R.id.tv_endtime);
        
        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
        
        btn_logout=(Button)findViewById(R.id.btn_logout);//退出登录
        ly_login =(LinearLayout)findViewById(R.id.ly_login);//登录
    	ly_logout =(LinearLayout)findViewById(R.id.ly_logout);
    	ly_heard_bg =(LinearLayout)findViewById(R.id.ly_heard_bg);
    	tv_username =(TextView)findViewById(R.id.tv_username);
    	
    	rl_feedback=(RelativeLayout)findViewById(R.id.rl_feedback);
    	rl_download=(RelativeLayout)findViewById(R.id.rl_download);
    	rl_fav=(RelativeLayout)findViewById(R.id.rl_fav);
    	rl_wordbook=(RelativeLayout)findViewById(R.id.rl_wordbook);
    	rl_friends=(RelativeLayout)findViewById(R.id.rl_friends);
    	rl_comment=(RelativeLayout)findViewById(R.id.rl_comment);
    	rl_qun=(RelativeLayout)findViewById(R.id.rl_qun);
    	rl_app=(RelativeLayout)findViewById(R.id.rl_app);
    	ly_icon =(ImageView)findViewById(R.id.ly_icon);
    	ly_login.setOnClickListener(this);//登录
    	ly_logout.setOnClickListener(this);
    	ly_heard_bg.setOnClickListener(this);
    	rl_download.setOnClickListener(this);
    	rl_fav.setOnClickListener(this);
    	rl_wordbook.setOnClickListener(this);
    	rl_friends.setOnClickListener(this);
    	rl_feedback.setOnClickListener(this);
    	rl_qun.setOnClickListener(this);
    	rl_app.setOnClickListener(this);
    	rl_comment.setOnClickListener(this);
    	
    	// Calls equals on each loaded value, so loadString must return an empty string rather than
    	// null for an unset key. The username wins over the phone; if both are empty the label
    	// keeps its layout text.
    	String username = ConfigManager.Instance(this).loadString("username");
		String phone = ConfigManager.Instance(this).loadString("phone");
		if(!username.equals("")){
			tv_username.setText(ConfigManager.Instance(this).loadString("username"));
		}else if(!phone.equals("")){
			tv_username.setText(ConfigManager.Instance(this).loadString("phone"));
		}
		
		String endtime=ConfigManager.Instance(this).loadString("endtime");
	    // The end time shows only when it is non-empty and contains "2016". For example,
	    // "2016-12-31" gives "结束时间：2016-12-31", while "2017-01-01" or "" gives the not-VIP text.
	    if(!endtime.equals("")&&ConfigManager.Instance(this).loadString("endtime").contains("2016"))
		{
			tv_endtime.setText("结束时间："+ConfigManager.Instance(this).loadString("endtime"));
		}
		else{
			tv_endtime.setText("当前不是VIP会员");
		}
	}

	@Override
	public void onClick(View v) {
		
		// One Intent serves every branch that opens another screen; each branch sets its own
		// target class before starting it.
		Intent intent =new Intent();
		switch (v.getId()) {
		case R.id.ly_login:
		case R.id.ly_heard_bg://头像
			// The login row and the header share this branch. With no stored phone, AccountManager
			// runs its login flow; with a phone, UserRegistActivity opens instead.
			if(ConfigManager.Instance(this).loadString("phone").equals("")){
				AccountManager.Instace(this).Login(this);
			}else{
				intent.setClass(this, UserRegistActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_download://下载管理
			intent.setClass(this, DeleteDataActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_fav://收藏
			intent.setClass(this, FavTitle.class);
			startActivity(intent);
			break;
		case R.id.rl_wordbook://单词本
			intent.setClass(this, FavWord.class);
			startActivity(intent);
			break;
		case R.id.rl_qun://qq群
			// The group key comes from the config entry "qun" and is passed as is, empty or not.
			String qun = ConfigManager.Instance(this).loadString("qun");
			AccountManager.Instace(this).joinQQGroup(qun);
			break;
		case R.id.rl_friends://分享
			ShareButtonProcess();
			break;
		case R.id.rl_app:
			intent.setClass(this, AppActivity.class);			
			startActivity(intent);
			break;
		case R.id.rl_comment:
			// Builds a market: URI from this app's package name. If nothing on the device handles
			// that scheme, the exception is swallowed and the tap does nothing.
			String mAddress = "market://details?id="+getPackageName();   
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);   
            marketIntent.setData(Uri.parse(mAddress));   
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
            }
			break;
		case R.id.rl_feedback:
			CustomToast.showToast(this, "反馈问题可以使用图片啊，有问题先截图，再添加图片反应问题！", 4000);
			// Each tap builds a new agent, syncs it, turns on audio feedback and fills in the user
			// info before the feedback screen opens.
			fb = new FeedbackAgent(this);
			fb.sync();
			fb.openAudioFeedback();
			String phone = ConfigManager.Instance(this).loadString("phone");
			UserInfo info = fb.getUserInfo();
			if(info==null){
				info = new UserInfo();
			}
			// Reuses any contact map the stored info already has, so the keys below overwrite
			// older values. The phone is added only when one is stored, and city and Des only when
			// a location city is known.
			Map<String, String> contact = info.getContact();
			if (contact == null) {
				contact = new HashMap<String, String>();
			}
			if(!phone.equals("")){
				contact.put("phone", phone);
			}
			contact.put("channel", getString(R.string.channel));
			contact.put("app", getString(R.string.app_name));
			contact.put("version", getString(R.string.version));
			if(!AMapLocalParam.mLocationCity.equals("")){
				contact.put("city", AMapLocalParam.mLocationCity);
				contact.put("Des", AMapLocalParam.mLocationDes);
			}
			info.setContact(contact);
			fb.setUserInfo(info);
			String message = "用户您好，当前版本为"+getResources().getString(R.string.version)+",渠道为"+getString(R.string.channel)+
			"\n有什么问题及时与我们联系，在此页面：\n"
			+"  1.可以使用左下角语音键切换语音反馈。\n"
			+"  2.可以使用右下角按纽上传截图的图片。\n"
			+"  3.可以直接输入文本进行反馈。\n"
			+"  4.可以加QQ讨论群：123456789 ,进行交流与探讨。\n"
			+"  谢谢大家的支持！";
			fb.setWelcomeInfo(message);
					// The agent is copied into a final local so the anonymous Runnable can use it.
					// updateUserInfo runs on its own thread and is not waited for, so the upload
					// may finish before or after startFeedbackActivity opens the screen.
					final FeedbackAgent agent = fb;
					new Thread(new Runnable() {
						@Override
						public void run() {
							agent.updateUserInfo();
						}
					}).start();
			fb.startFeedbackActivity();
			break;
			
		case R.id.ly_logout://退出登录
			// Resets the labels and hides the logout row right away, before
			// AccountManager.loginOut runs. onResume later derives the same state from
			// checkUserLogin.
			tv_username.setText("未登录");
			tv_endtime.setText("当前不是VIP会员");
			ly_logout.setVisibility(View.INVISIBLE);
			AccountManager.Instace(this).loginOut();
			CustomToast.showToast(UserCenterActivity.this, "已退出登录！", 1000);
			break;
			
		case R.id.btn_title_left://返回			
			UserCenterActivity.this.finish();
			break;
		case R.id.btn_title_right://设置			
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			break;	
			
		default:
			break;
		}
	}
	
	/**
	 * Draws the view into an ARGB_8888 bitmap of its current size and writes it as a PNG at
	 * quality 100 to filePath. A view with zero width or height makes createBitmap throw. A
	 * missing path is rethrown as InvalidParameterException. The outer catch prints both, so the
	 * caller gets no file and no error.
	 */
	private void getScreenHot(View v, String filePath){
		   try {
		       int w = v.getWidth();
		       int h = v.getHeight();
		       Bitmap bmp = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888); 
		       Canvas c = new Canvas();
		       c.setBitmap(bmp);
		       v.draw(c);
		       FileOutputStream fos = null;
		       try {
		           fos = new FileOutputStream(filePath);
		           bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		           fos.close();
		       } catch (FileNotFoundException e) {
		           throw new InvalidParameterException();
		       }
		   }catch (Exception e) {
		       e.printStackTrace();
		   }
		}

	/**
	 * Runs on a tap of the share row. It prepares the image path, captures ly_icon into it, then
	 * sets up and shows the one-key share dialog.
	 */
	public void ShareButtonProcess(){	
		String filePath ="";
		File file=null;
		
		// With external storage mounted, the folders are built under its root; otherwise they go
		// under the app's files directory. Both branches build the chain knapp, mba, audio, one
		// folder at a time, each parent before its child.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{		
			file = Environment.getExternalStorageDirectory();
			filePath = file.toString()+"/knapp";
			 file = new File(filePath);
			if(!file.exists()){
				file.mkdir();
			}
			filePath = file.toString()+"/mba";
			 file = new File(filePath);
			if(!file.exists()){
				file.mkdir();
			}
			filePath = filePath+"/audio";
			 file = new File(filePath);		 
			 if(!file.exists()){
					file.mkdir();
				}		 
		}
		else
		{		
			file = getFilesDir();  
			filePath = file.toString()+"/knapp";
			 file = new File(filePath);
			if(!file.exists()){
				file.mkdir();
			}
			filePath = file.toString()+"/mba";
			 file = new File(filePath);
			if(!file.exists()){
				file.mkdir();
			}
			filePath = filePath+"/audio";
			 file = new File(filePath);		 
			 if(!file.exists()){
					file.mkdir();
				}		
		}
		// The image lands at <root>/knapp/mba/audio/icon.png. Any earlier file is deleted first,
		// so a failed capture leaves no older image behind to be shared.
		filePath=filePath +"/icon.png";
		file = new File(filePath);
        if(file.exists()){
        	file.delete();
        }
        getScreenHot(ly_icon,filePath);
        getResources().getString(R.string.channel);
        String appUrl="http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.mba";
        String msgTitle ="最近一直使用这个米考试-[四级听力]APP,简洁又好用，推荐给大家，2016年06月份考英语四级考试就靠它了。不要谢我，请叫我活雷锋！"+appUrl;
        String msgText = msgTitle;
         
        // The SDK is initialized on every share, before the OnekeyShare object is built.
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		
		// The title, text and comment all carry the same message with the app link appended. The
		// image comes from the local snapshot path and, separately, from a fixed remote image URL.
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// title标题
		oks.setTitle(msgTitle);
		// titleUrl跳转链接
		oks.setTitleUrl(appUrl);
		// text是分享文本
		oks.setText(msgText);
		// imagePath是图片的本地路径
		oks.setImagePath(filePath);
		// url链接
		oks.setUrl(appUrl);
		// comment是对这条分享的评论
		oks.setComment(msgText);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		 oks.setSiteUrl(appUrl);
		 oks.setAddress("米考试,考试云");
		 oks.setImageUrl("http://static.yingyonghui.com/screenshots/2725/2725882_3.jpg");
		// 有定位时附带经纬度
		 if(AMapLocalParam.mLocationLat!=0){
		 oks.setLatitude(AMapLocalParam.mLocationLat);
		 oks.setLongitude(AMapLocalParam.mLocationlng);
		 }
		// 启动分享GUI
		oks.show(this);
 }
	@Override
    public void onResume() {
        super.onResume();
    	
    	// The labels are refreshed on every resume so that a login or logout done in another
    	// screen shows up on return. The logout row shows only when logged in.
    	if(AccountManager.Instace(this).checkUserLogin())
        	{
    		String username = ConfigManager.Instance(this).loadString("username");
    		String phone = ConfigManager.Instance(this).loadString("phone");
    		if(!username.equals("")){
    			tv_username.setText(ConfigManager.Instance(this).loadString("username"));
    		}else if(!phone.equals("")){
    			tv_username.setText(ConfigManager.Instance(this).loadString("phone"));
    		}
    		String endtime=ConfigManager.Instance(this).loadString("endtime");
    	    if(!endtime.equals("")&&ConfigManager.Instance(this).loadString("endtime").contains("2016"))
    		{
    			tv_endtime.setText("结束时间："+ConfigManager.Instance(this).loadString("endtime"));
    		}
    		else{
    			tv_endtime.setText("当前不是VIP会员");
    		}
    		
    		ly_logout.setVisibility(View.VISIBLE);
        	}
        	else
        	{
        		tv_username.setText("未登录");
        		tv_endtime.setText("当前不是VIP会员");
        		ly_logout.setVisibility(View.INVISIBLE);
        	}
    	
        // Reported after the labels are refreshed; onPause pairs it with SetActivityPause.
        Constant.SetActivityResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        Constant.SetActivityPause(this);       
    }
}
