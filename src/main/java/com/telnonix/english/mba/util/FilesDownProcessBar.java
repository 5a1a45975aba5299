/*
 * Downloads a queue of audio items one at a time into a per-pack folder and reports progress,
 * pauses, errors and completion through an OnDownloadStateListener. The three-argument constructor
 * takes the queue from the listener and starts the first item. downLoadFile checks storage,
 * network and the pause flag, then runs DownFile on a ThreadManageUtil worker. DownFile streams
 * into a file with no extension and posts message 2; the handler then renames it to .mp3, drops
 * the queue head, sets the bar from checkDownFilesByPack and starts the next item. The queue,
 * curDownTest, savePathString and the streams are fields shared by the worker and the handler.
 */
package com.telnonix.english.mba.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.DownTest;
import com.telnonix.english.mba.frame.network.ClientSession;
import com.telnonix.english.mba.listener.OnDownloadStateListener;
import com.telnonix.english.mba.setting.SettingConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class FilesDownProcessBar {

	private Context mContext;

	private URLConnection connection;
	private OutputStream outputStream;
	private InputStream inputStream;
	private int fileLength;
	private int downedFileLength = 0;
	private String fileUrl;
	private String saveName;
	private String savePathString;
	/**
	 * Index 0 is the item in progress; it is removed once that item finishes downloading or is
	 * found already on disk.
	 */
	private ArrayList<DownTest> downTests = new ArrayList<DownTest>();
	private DownTest curDownTest = new DownTest();
	public boolean finished = false;
	private ProgressBar progressBar;
	/**
	 * Item count taken at construction; it stays fixed as the queue shrinks and serves as the
	 * denominator for the percentage from checkDownFilesByPack.
	 */
	private int filesSum = 0;
	private OnDownloadStateListener downloadStateListener = null;

	/**
	 * Created with no Looper argument, so it is bound to the thread that builds this object, and
	 * handleMessage runs there rather than on the download worker.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 2:
					// The download was written to a path without an extension; it gets its .mp3
					// name only after the whole body arrived, so a cut-short file never passes the
					// .mp3 existence check in DownFile.
					reNameFile(savePathString, savePathString + ".mp3");
					if (downTests.size() > 0) {
						downTests.remove(0);
					}

					if (progressBar != null) {
						progressBar
								.setProgress(checkDownFilesByPack(
										curDownTest.packName, filesSum));
					}

					// Pausing here happens after the queue head was removed, so a later resume
					// starts with the next item.
					if (downloadStateListener != null
							&& downloadStateListener.isPausedListener()) {
						downloadStateListener.onPausedListener(progressBar
								.getProgress());
						break;
					}

					if (downTests.size() > 0) {
						curDownTest = downTests.get(0);
						downLoadFile(curDownTest);
					} else {
						finished = true;
						int result = FilesDownProcessBar.checkDownFilesByPack(
								curDownTest.packName, filesSum);
						if (result == 100) {
							downloadStateListener.onFinishedListener(progressBar
									.getProgress());
						} else {
							downloadStateListener.onErrorListener(
									mContext.getString(R.string.down_data_error),
									progressBar.getProgress());
						}
						break;
					}
					break;
				}
			}
		}
	};

	public FilesDownProcessBar(Context context) {
		mContext = context;
	}

	public FilesDownProcessBar(Context context, ProgressBar progressBar,
			OnDownloadStateListener downloadStateListener) {
		this.mContext = context;
		this.progressBar = progressBar;
		this.downloadStateListener = downloadStateListener;
		// The listener supplies the queue, and the list it returns becomes downTests itself.
		downTests = this.downloadStateListener.onPreparedListener();
		filesSum = downTests.size();
		if (downTests.size() > 0) {
			curDownTest = downTests.get(0);
			downLoadFile(curDownTest);
		} else {
			finished = true;
			downloadStateListener.onFinishedListener(progressBar.getProgress());
		}
	}

	public void downLoadFile(DownTest curDownTest) {
		final String newWorkFileUrl = curDownTest.sound + ".mp3";
		final String packName = curDownTest.packName;
		final String saveName = curDownTest.sound;
		
		if (SDCard.hasSDCard()) {
			// Reset for each item because DownFile's copy loop compares this counter with the new
			// Content-Length.
			downedFileLength = 0;
			if (CheckNetWork.isNetworkAvailable(mContext)) {
				if (downloadStateListener != null
						&& downloadStateListener.isPausedListener()) {
					downloadStateListener.onPausedListener(progressBar
							.getProgress());
				} else {
					// The transfer runs off the calling thread; its outcome comes back only
					// through the handler message or listener calls.
					ThreadManageUtil.sendRequest(new ThreadObject() {
						@Override
						public Object handleOperation() {
							DownFile(newWorkFileUrl, packName, saveName);
							return null;
						}
					});
				}
			} else {
				downloadStateListener.onErrorListener(
						mContext.getString(R.string.net_disabled_wifi),
						progressBar.getProgress());
				downloadStateListener.onPausedListener(progressBar
						.getProgress());
			}
		} else {
			downloadStateListener.onErrorListener(
					mContext.getString(R.string.sdcard_loss),
					progressBar.getProgress());
			downloadStateListener.onPausedListener(progressBar.getProgress());
		}
	}

	public void DownFile(String urlString, String packName, String saveName) {
		this.saveName = saveName;
		// An isVip() value of 1 selects the VIP host; any other value selects the standard host.
		if (SettingConfig.Instance(mContext).isVip() == 1) {
			fileUrl = "http://staticvip.audio-cdn.example/sounds/toefl/" + urlString;
		} else {
			fileUrl = "http://static.audio-cdn.example/sounds/toefl/" + urlString;
		}

		savePathString = com.telnonix.english.mba.util.Constant.APP_DATA_PATH + "audio" + "/"
				+ packName + "/" + this.saveName;
		File mp3File = new File(savePathString + ".mp3");
		System.out.println("fileUrl="+fileUrl+"savePathString="+savePathString);
		// A file over 256 bytes under the final .mp3 name counts as done. It is dropped from the
		// queue and the next item starts straight from this worker thread, without the handler and
		// without a progress update.
		if (mp3File.exists() && mp3File.length() > 256) {
			downTests.remove(0);
			if (downloadStateListener != null
					&& downloadStateListener.isPausedListener()) {
				downloadStateListener.onPausedListener(progressBar
						.getProgress());
			} else if (downTests.size() > 0) {
				curDownTest = downTests.get(0);
				downLoadFile(curDownTest);
			} else {
				finished = true;
				int result = FilesDownProcessBar.checkDownFilesByPack(
						curDownTest.packName, filesSum);
				if (result == 100) {
					downloadStateListener.onFinishedListener(progressBar
							.getProgress());
				} else {
					downloadStateListener.onErrorListener(
							mContext.getString(R.string.down_data_error),
							progressBar.getProgress());
				}
			}
		} else {
			// The pack name must be "TPO" followed by a number, for example "TPO25" gives 25,
			// which passes the test; any other form makes parseInt throw NumberFormatException.
			if (Integer.parseInt(packName.replace("TPO", "")) > 24) {
				fileUrl = fileUrl.replace(".m4a", ".mp3");
				savePathString = savePathString.replace(".m4a", ".mp3");
			}
			File fileTemp = new File(savePathString);
			// A leftover partial file without an extension is deleted before a fresh download. An
			// empty one is kept and truncated by the FileOutputStream below.
			if (fileTemp.exists()) {
				if (fileTemp.length() > 0) {
					fileTemp.delete();
				}
			}
			if (CheckNetWork.isNetworkAvailable(mContext)) {
				try {
					URL url = new URL(ClientSession.toServerUrl(fileUrl));

					connection = url.openConnection();
					// If the new connection already has a read timeout of 5 or more, this reports
					// a network error and pauses without reading.
					if (connection.getReadTimeout() >= 5) {
						downloadStateListener.onErrorListener(
								mContext.getString(R.string.net_disabled_wifi),
								progressBar.getProgress());
						downloadStateListener.onPausedListener(progressBar
								.getProgress());
						return;
					}
					inputStream = connection.getInputStream();
					downloadStateListener.onStartListener(progressBar
							.getProgress());
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					downloadStateListener.onErrorListener(
							mContext.getString(R.string.net_disabled_wifi),
							progressBar.getProgress());
					downloadStateListener.onPausedListener(progressBar
							.getProgress());
					return;
				}
			} else {
				downloadStateListener.onErrorListener(
						mContext.getString(R.string.net_disabled_wifi),
						progressBar.getProgress());
				downloadStateListener.onPausedListener(progressBar
						.getProgress());
				return;
			}
			String savePAth = com.telnonix.english.mba.util.Constant.APP_DATA_PATH + "audio"
					+ "/" + curDownTest.packName;// 音频包目录
			File file = new File(savePAth);
			if (!file.exists()) {
				file.mkdirs(); // 创建音频包目录文件夹

			}

			File file1 = new File(savePathString); // 文件实例，等待存储文件
			if (!file1.exists()) {
				try {
					file1.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			try {
				outputStream = new FileOutputStream(file1);

				byte[] buffer = new byte[4096];
				int length;
				// 1.动态获取下载文件的大小
				fileLength = connection.getContentLength();
				// getContentLength returns -1 when the length is unknown. That case, or a zero
				// length, is reported as a network error and stops without posting message 2.
				if (fileLength > 0) {
					// The loop stops once the byte count reaches the Content-Length, or when the
					// stream ends before it; a file cut short is reported as a data error.
					while (downedFileLength < fileLength
							&& (length = inputStream.read(buffer)) != -1) {
						downedFileLength += length;
						outputStream.write(buffer, 0, length);
					}
					// 下载完成后发通告
					if (downedFileLength >= fileLength) {
						handler.sendEmptyMessage(2);
					} else {
						// No pause is signalled here, so the chain of downloads stops at this item
						// and the partial file stays without its extension.
						downloadStateListener.onErrorListener(
								mContext.getString(R.string.down_data_error),
								progressBar.getProgress());
						return;
					}
				} else {
					downloadStateListener.onErrorListener(
							mContext.getString(R.string.net_disabled_wifi),
							progressBar.getProgress());
					return;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				try {
					inputStream.close();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the result of File.renameTo; the handler ignores it, so a failed rename leaves the
	 * file without its .mp3 name.
	 */
	public boolean reNameFile(String oldFilePath, String newFilePath) {
		File file1 = new File(oldFilePath);
		File file2 = new File(newFilePath);
		return file1.renameTo(file2);
	}

	/**
	 * Gives the bar value and also serves as the completion test: the handler and DownFile treat
	 * only an exact 100 as success.
	 */
	public static int checkDownFilesByPack(String packName, int testSum) {
		int fileNum = 0;
		String savePAth = com.telnonix.english.mba.util.Constant.APP_DATA_PATH + "audio" + "/"
				+ packName;
		File file1 = new File(savePAth);
		if (file1.exists()) {
			FilenameFilter mf = new ListFileUtil.MyFilenameFilter(".mp3");
			// Percent of the pack already on disk: counts files in the pack folder passing the
			// ".mp3" filter. With 30 such files and testSum 20 this gives 150, so callers that
			// test result == 100 treat that as an error. When testSum is 0 this divides by zero if
			// the folder exists.
			fileNum = (100 * ListFileUtil.listFilesByFilenameFilter(mf, savePAth)) / testSum;
		}
		// Stays 0 when the pack folder does not exist yet.
		return fileNum;
	}
}
