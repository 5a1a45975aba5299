/*
 * Shows a picture by URL: setImageUrl looks in the application-wide ImageCache, memory first, then
 * disk, and on a miss starts a DownloadTask. The task fetches from the address given by
 * ClientSession.toServerUrl, decodes, and stores the result on disk and in memory. onPostExecute
 * then shows it only if the view is still bound to that URL and, when used in a ListView, its row
 * is visible. A download that leaves nothing in the cache re-enters setImageUrl, where repeats of
 * one URL are counted and cut off with the default image.
 */
package com.telnonix.english.mba.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import com.telnonix.english.mba.activity.SpeakingApplication;
import com.telnonix.english.mba.frame.network.ClientSession;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.RejectedExecutionException;

/**
 * 异步图片类
 * 
 * 
 */
public class RemoteImageView extends ImageView {
	/**
	 * Set only through the three-argument setImageUrl; used to skip showing a result in a row that
	 * has scrolled out of view.
	 */
	private ListView mListView;
	private int mPosition;
	/**
	 * Last URL shown from a finished download; a view outside a list ignores further requests for
	 * it.
	 */
	private String mCurrentlyGrabbedUrl;

	/**
	 * 当前URL
	 */
	private String mUrl;

	/**
	 * Number of repeated requests for mUrl since it was last bound or served from cache.
	 */
	private int mFailure;

	private static int MAX_FAILURES = 3;

	/**
	 * Null leaves loadDefaultImage without effect.
	 */
	private Integer mDefaultImage;

	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RemoteImageView(Context context) {
		super(context);
		init();
	}

	private void init() {

	}

	/**
	 * 设置图片
	 * 
	 * @param url
	 */
	public void setImageUrl(String url) {
		if (mListView == null && mCurrentlyGrabbedUrl != null
				&& mCurrentlyGrabbedUrl.equals(url)) {
			return;
		}
		// Asking again for the same URL counts as a retry. On the fourth repeat (fifth call) with no
		// cached picture between, mFailure reaches 4 and exceeds MAX_FAILURES, so the default
		// image is shown instead.
		if (mUrl != null && mUrl.equals(url)) {
			mFailure++;
			if (mFailure > MAX_FAILURES) {
				loadDefaultImage();
				return;
			}
		} else {
			mUrl = url;
			mFailure = 0;
		}

		// isCached may read the file from disk and put it into memory before get is called.
		ImageCache imageCache = SpeakingApplication.getInstance()
				.getImageCache();
		if (imageCache.isCached(url)) {
			setImageBitmap(imageCache.get(url));
			// A picture from the cache is no failure, so a later rebind starts counting afresh.
			mFailure = 0;
		} else {
			try {
				// If the executor rejects the task, nothing is shown and the next request for this
				// URL counts as a retry.
				new DownloadTask().execute(url);
			} catch (RejectedExecutionException e) {
			}
		}
	}

	/**
	 * 默认图片
	 * 
	 * @param resid
	 */
	public void setDefaultImage(Integer resid) {
		mDefaultImage = resid;
	}

	private void loadDefaultImage() {
		if (mDefaultImage != null) {
			setImageResource(mDefaultImage);
		}
	}

	public void setImageUrl(String url, int position, ListView listView) {
		mPosition = position;
		mListView = listView;
		setImageUrl(url);
	}

	class DownloadTask extends AsyncTask<String, Void, String> {
		private String mTaskUrl;

		@Override
		public void onPreExecute() {
			// Runs on the UI thread, so the placeholder appears while the download is in progress.
			loadDefaultImage();

			super.onPreExecute();
		}

		@Override
		public String doInBackground(String... params) {
			// Kept so onPostExecute can check the result still matches the view's current URL.
			mTaskUrl = params[0];

			try {
				if (mTaskUrl == null) {
					return null;
				}

				URL url = new URL(ClientSession.toServerUrl(mTaskUrl));
				InputStream is = null;

				try {
					is = url.openStream();
					Bitmap bmp = BitmapFactory.decodeStream(is);

					// A stream that does not decode yields null, so nothing is cached and
					// onPostExecute will request the URL again.
					if (bmp != null) {
						try {
							// The true flag stores the picture on disk as well as in memory.
							SpeakingApplication.getInstance()
									.getImageCache().put(mTaskUrl, bmp, true);
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
				}
			} catch (MalformedURLException e) {

				e.printStackTrace();
			}
			// Returned even after a failure, so onPostExecute can retry.
			return mTaskUrl;
		}

		@Override
		public void onPostExecute(String url) {
			super.onPostExecute(url);
			// A view recycled onto a different URL in the meantime ignores this result.
			if (mUrl != null && mTaskUrl.equals(mUrl)) {
				Bitmap bmp = SpeakingApplication.getInstance().getImageCache()
						.get(url);
				if (bmp == null) {
					// Re-entering setImageUrl with the same URL raises the failure count, which
					// bounds these retries.
					setImageUrl(url);
				} else {
					// For example position 12 with rows 5 to 10 visible is skipped; without a list
					// the check always passes.
					if (mListView == null
							|| mPosition >= mListView.getFirstVisiblePosition()
							&& mPosition <= mListView.getLastVisiblePosition()) {

						setImageBitmap(bmp);
						mCurrentlyGrabbedUrl = url;
					}
				}
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
	/**
	 * 自适应尺寸
	 * @param BitmapOrg
	 * @return
	 */
	public Bitmap resizeImage(Bitmap BitmapOrg) {
        // Crops 20 rows from the top and bottom, then scales the kept height by (height - 40) /
        // height while width stays at scale 1. For a 100×200 bitmap, rows 20 to 179 are kept and
        // scaled by 0.8, giving 100×128. A height of 40 or less gives a non-positive crop height,
        // which createBitmap rejects.
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();

        int newWidth = width;
        int newHeight = height-40;

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Log.e("图片宽度",width+"");
        Log.e("图片高度",height+"");

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0,20, width,
                newHeight, matrix, true);
        return resizedBitmap;
	}
}
