/*
 * Shows a pull-to-refresh list of blog posts backed by a local BlogHelper cache. onCreate loads
 * cached posts, shares the same list object through DataManager, binds the adapter and starts one
 * refresh. A refresh checks the network and sends handler message 1, which shows the dialog and
 * requests posts asynchronously. On result "251" the cache and adapter are replaced only if the
 * newest blogid changed, and message 2 then ends the refresh. The footer click pages older posts
 * out of the local cache by id range.
 */
package com.telnonix.english.mba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.adapter.BlogListAdapter;
import com.telnonix.english.mba.entity.BlogContent;
import com.telnonix.english.mba.frame.network.ClientSession;
import com.telnonix.english.mba.frame.network.IErrorReceiver;
import com.telnonix.english.mba.frame.network.IResponseReceiver;
import com.telnonix.english.mba.frame.protocol.BaseHttpRequest;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.ErrorResponse;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.protocol.BlogListRequest;
import com.telnonix.english.mba.protocol.BlogListResponse;
import com.telnonix.english.mba.sqlite.BlogHelper;
import com.telnonix.english.mba.util.CheckNetWork;
import com.telnonix.english.mba.widget.PullToRefreshListView;
import com.telnonix.english.mba.widget.TitleBar;
import com.telnonix.english.mba.widget.dialog.CustomDialog;
import com.telnonix.english.mba.widget.dialog.WaittingDialog;

import java.util.ArrayList;

public class BlogList extends BasisActivity implements AbsListView.OnScrollListener{
	private TitleBar titleBar; 
	private PullToRefreshListView listView;
	private BlogListAdapter adapter;
	private ArrayList<BlogContent> blogList = new ArrayList<BlogContent>();
	private Boolean isLastPage = false;
	private BlogHelper blogHelper;
	private int startid = 0;
	private int GAP = 10;
	private CustomDialog dialog;
	private int selectId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_list);	
		blogHelper = new BlogHelper(BlogList.this);
		blogList = blogHelper.getBlogs(0, 0, 1);
		// DataManager now holds this same list object, so the later clear and addAll on blogList
		// are visible through it, and the position passed to BlogActivity indexes into it.
		DataManager.Instance().blogList = blogList;
		dialog = (new WaittingDialog()).wettingDialog(this);
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.setTitleText("\ufffd\ufffd\u0476");
		titleBar.setButtonVisible(View.INVISIBLE);
		initWidget();
		adapter = new BlogListAdapter(BlogList.this, blogList);
		listView.setAdapter(adapter);		
		setListener();
		listView.addFooterOnClickListener(onClickListener);
		listView.setOnScrollListener(BlogList.this);
		// Starts the first refresh once, on a separate thread, right after the list and listeners
		// are in place.
		new Thread(){
			public void run() {
				super.run();
				listView.setRefresh();
			};
		}.start();
	}	
	
	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int postion, long arg3) {

				Intent intent = new Intent();
				// Header rows count in the list positions, so they are subtracted to get the index
				// into blogList; with one header, position 3 maps to index 2.
				intent.putExtra("position", postion - listView.getHeaderViewsCount());
				intent.setClass(BlogList.this, BlogActivity.class);
				startActivity(intent);
			}
		});
	}	
	
    private void initWidget() {
	    listView = (PullToRefreshListView)findViewById(R.id.blogslist); 
        listView.setOnRefreshListener(onRefreshListener);
        
    }
	
    private PullToRefreshListView.OnRefreshListener onRefreshListener = new PullToRefreshListView.OnRefreshListener(){

		public void onRefresh() {
			if(CheckNetWork.isNetworkAvailable(BlogList.this)){
				handler.sendEmptyMessage(1);				
			}else{
				listView.onRefreshFail();
			}
		}    	
    }; 
    

    /**
     * Pages older posts out of the local cache rather than the network, continuing from the
     * smallest blogid currently shown.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				if(!isLastPage){         //next
					try {						
						// Example: if the last shown blogid is "120", endid is 119 and the local
						// startid is 109, shadowing the field of the same name, and getBlogs(109,
						// 119, 2) is queried.
						int endid = Integer.parseInt(blogList.get(blogList.size()-1).blogid) - 1;
						int startid = endid - GAP;
						// The old size is the index of the first appended row, so the selection
						// jumps to where the new posts begin.
						int selection = blogList.size();
						
						ArrayList<BlogContent> olderBlogs = blogHelper.getBlogs(startid, endid, 2);
						// Fewer than GAP (10) rows back means the cache has run out, so later
						// clicks do nothing.
						if(olderBlogs.size()<GAP)   //last page
							isLastPage = true;
						if(olderBlogs.size()>0){
							blogList.addAll(blogList.size(), olderBlogs);
							adapter.notifyDataSetChanged();
						}
						listView.setSelection(selection);
						if(isLastPage)
							listView.setFooterTextByState(isLastPage);
					} catch (Exception e) {
					}
				}
			}
		
	};
	
	Handler handler=new Handler(){
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
				case 1:
					// Dismissed in both the response and the error callback.
					dialog.show();
					ClientSession.Instace().asynGetResponse(new BlogListRequest("295544", "1", "10"),
							new IResponseReceiver() {

								@Override
								public void onResponse(BaseHttpResponse response,
										BaseHttpRequest request, int rspCookie) {
									BlogListResponse res = (BlogListResponse) response;
									// Only result "251" is treated as data; any other code leaves
									// the list unchanged, but message 2 is still sent, so the
									// refresh is reported as a success.
									if(res.result.equals("251")){
										if(res.blogList.size()>0){
											// flag becomes 1 when nothing is cached or the newest
											// blogid differs, for example cached "120" against
											// fetched "125"; an identical first id skips the
											// rewrite.
											int flag = 0;
											if(DataManager.Instance().blogList.size() == 0){
												flag = 1;
											}else if(!res.blogList.get(0).blogid.equals(DataManager.Instance().blogList.get(0).blogid)){
												flag = 1;
											}
											if(flag == 1){
												//更新数据
												blogList.clear();
												// blogList is cleared and refilled in place rather
												// than reassigned, so DataManager keeps seeing the
												// same object.
												blogList.addAll(res.blogList);
												adapter.clearList();
												adapter.addList(res.blogList);
												blogHelper.insertBlogs(blogList);
											}
										}
									}						
									// Posted through the handler so the success state is set from
									// message 2, whether or not the data changed.
									handler.sendEmptyMessage(2);
									dialog.dismiss();
								}
							}, new IErrorReceiver() {

								@Override
								public void onError(ErrorResponse errorInfo, BaseHttpRequest request, int rspCookie) {
									// Unlike success, the error path ends the refresh directly in
									// the callback instead of through the handler.
									listView.onRefreshFail();
									dialog.dismiss();
								}
							}, null);
					break;
				case 2:
					listView.onRefreshSuccess();
					break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The scroll callbacks are empty, so registering this activity as the scroll listener has no
	 * effect.
	 */
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		
	}
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
}
