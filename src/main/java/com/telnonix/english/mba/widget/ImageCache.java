/*
 * Caches bitmaps by URL in two layers: an in-memory map whose entries, as in any WeakHashMap, can
 * vanish once the key string is no longer strongly held, and PNG files on disk. Disk files go in a
 * "banner" folder at the root of external storage when it is mounted, otherwise in the application
 * cache directory, named after the URL with each "/" turned into "_". isCached falls back from
 * memory to disk, and a disk hit is decoded and put back into memory only. put writes to disk and
 * memory; toLocalBitmap returns the raw file bytes.
 */
package com.telnonix.english.mba.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.telnonix.english.mba.activity.SpeakingApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.WeakHashMap;

public final class ImageCache extends WeakHashMap<String, Bitmap> {
	
	public ImageCache() {
		super();
	}
	
	/**
	 * 是否存在
	 * @param url
	 * @return
	 */
	public boolean isCached(String url) {
		// A key mapped to null counts as a miss.
		boolean isCached = containsKey(url) && get(url) != null;
		if (!isCached) {
			// A disk hit also reloads the picture into memory, so a following get returns it.
			isCached = isExistedLocal(url);
		}
		return isCached;
	}
	
	@Override
	public Bitmap get(Object url) {
		return super.get(url);
	}
	
	@Override
	public Bitmap put(String url, Bitmap bitmap) {
		String fileName = url;
		// For example "img/a/b.png" becomes the file name "img_a_b.png", so distinct URLs
		// differing only by "/" versus "_" share one file.
		fileName = fileName.replaceAll("/", "_");
		// 指定的文件目录
		File saveDir;
		SpeakingApplication.getInstance().getCacheDir();
		// 判断sdcard是否存在
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		// The same directory choice is repeated in toLocalBitmap and isExistedLocal; all three
		// must agree or files written here are not found later.
		if (sdCardExist) {
			saveDir = new File(Environment.getExternalStorageDirectory().getPath()+"/"+"banner");
			if (!saveDir.exists()) {
				// mkdir creates only this one folder, which sits directly under the storage root.
				saveDir.mkdir();
			}
		} else {
			saveDir = SpeakingApplication.getInstance().getCacheDir();
		}
		File file = new File(saveDir, fileName);
		OutputStream outStream = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			outStream = new FileOutputStream(file);
			// PNG is lossless, so the quality argument does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream); // 压缩
			outStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(outStream != null)try{outStream.close();}catch(IOException e){/*ignore*/};
		}
		return super.put(url, bitmap);
	}
	
	/**
	 * With isPutInLocal false only the memory map is updated; with true it behaves like put(url,
	 * bitmap), disk write included.
	 */
	public Bitmap put(String url, Bitmap bitmap, boolean isPutInLocal) {
		if (!isPutInLocal) {
			return super.put(url, bitmap);
		}
		return put(url, bitmap);
	}
	
	/**
	 * 取得本地图片
	 * 
	 * @param url
	 * @return
	 */
	public byte[] toLocalBitmap(String url) {
		byte[] data = null;
		String fileName = url;
		fileName = fileName.replaceAll("/", "_");
		// 指定的文件目录
		File saveDir;
		SpeakingApplication.getInstance().getCacheDir();
		//存自定义目录banner文件夹下面
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			saveDir = new File(Environment.getExternalStorageDirectory().getPath()+"/"+"banner");
		} else {
			saveDir = SpeakingApplication.getInstance().getCacheDir();
		}
		File file = new File(saveDir, fileName);
		if (file.exists()) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				data = readInputStream(inputStream);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(inputStream != null)try{inputStream.close();}catch(IOException e){e.printStackTrace();}
			}
		}
		return data;
	}

	/**
	 * Returns false for a null URL, a missing file, bytes that do not decode to a bitmap, or any
	 * read error.
	 */
	private boolean isExistedLocal(String url) {
		boolean isExist = false;
		if(url != null) {
			String fileName = url;
			fileName = fileName.replaceAll("/", "_");
			SpeakingApplication.getInstance().getCacheDir();

			File saveDir;
			// 指定的文件目录
			boolean sdCardExist = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
			if (sdCardExist) {
				saveDir = new File(Environment.getExternalStorageDirectory().getPath()+"/"+"banner");
			} else {
				saveDir = SpeakingApplication.getInstance().getCacheDir();
			}

			File file = new File(saveDir, fileName);
			if (file.exists()) {
				FileInputStream inputStream = null;
				try {
					inputStream = new FileInputStream(file);
					byte[] data= readInputStream(inputStream);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 4;
					// The whole file is decoded at full size.
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					if(bitmap != null){
						// already on disk, only keep it in memory
						put(url, bitmap, false);
						isExist = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if(inputStream != null)try{inputStream.close();}catch(IOException e){e.printStackTrace();}
				}
			}
		}
		return isExist;
	}
	
	/**
	 * 从输入流中获取数据
	 * 
	 * @param inStream
	 * @return
	 * @throws Exception
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

}
