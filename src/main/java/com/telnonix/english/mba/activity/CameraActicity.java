/*
 * Gets a user image, either picked from the gallery when type is 0 or taken with the camera
 * otherwise, and publishes its file path in UserRegistActivity.save_image_path. onCreate stores
 * the context and fixes a fresh target file under the save path before launching either intent.
 * onActivityResult sends results to the crop flow when enable_zoom is set, or to the
 * scale-and-save flow when it is not. Both flows finish the activity, and any failure exits
 * without publishing a path. The static state (mImgFile, mContext, type, enable_zoom) is shared by
 * every instance.
 */
package com.telnonix.english.mba.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActicity extends Activity{
	/**
	 * Static target path, reset to null in onCreate and then rebuilt by getValidFile, so each
	 * launch writes to a new timestamped file.
	 */
	static String mImgFile;
	public static final int NONE = 0; 
	public static final int PHOTOHRAPH = 1;// 拍照 
	public static final int PHOTOZOOM = 2; // 缩放 
	public static final int PHOTORESOULT = 3;// 结果 
	public static final String IMAGE_UNSPECIFIED = "image/*"; 
	public static final int PHOTO_TAKE = 101;
	public static final int PHOTO_PICK = 102;
	public static final int PHOTO_END = 103;
	
	/**
	 * Read in onActivityResult and reset to false in onDestroy, so a later launch takes the
	 * non-crop path unless the flag is set again.
	 */
	public static boolean enable_zoom = false;
	public static final String action="com.wuxu.diary.photo_take";
	
	/**
	 * Set in onCreate; getSDCardPath, getDataPath and getSavePath (without external storage) throw
	 * NullPointerException if called before that.
	 */
	static Context mContext=null;
	/**
	 * 0 picks from the gallery; any other value launches the camera.
	 */
	public static int type= 0; 
	
	ImageView mImage;
	
	 int crop = 128;

	/**
	 * Divisor of the screen size used for the decode bounds; on a 1080x1920 screen with 8 the
	 * bitmap is fitted to 135x240. An intent extra can override it.
	 */
	private int zoomLevel = 8;
	
	 /**
	  * Builds the path lazily and returns the same one until mImgFile is cleared, for example
	  * <save path>/1700000000000.jpg.
	  */
	 static String getValidFile(){
		 if(mImgFile == null){
			 File path=new File(getSavePath());
			 
			 if(!path.exists()){
				 path.mkdir();
			 }
			 // File drops the save path's trailing separator, so adding "/" leaves a single slash
			 // before the name.
			 mImgFile=path.getAbsolutePath()+"/"+System.currentTimeMillis()+".jpg";
		 }
		 
		 return mImgFile;
	 }
	
	/**
	 * Returns "" when external storage is not mounted.
	 */
	public static String getSDCardPath(){
		String sdCardPath = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist){
			sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+mContext.getPackageName()+"/"; 
		}
		return sdCardPath;
	}
	 
	public static String getDataPath(){
		File file=mContext.getFilesDir();
		return file.getAbsolutePath();
	}
	
	/**
	 * Creates knapp/mba under external storage when mounted, else under the app's files directory,
	 * one level per mkdir since mkdir does not create parents.
	 */
	public static String getSavePath(){
		String savePath="";
		File root=null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist){
			root= Environment.getExternalStorageDirectory();
			savePath=root.toString()+"/knapp";
			File file = new File(savePath);
			if(!file.exists()){
				file.mkdir();
			}
			savePath=file.toString()+"/mba/";
			file =new File(savePath);
			if(!file.exists()){
				file.mkdir();
			}
			
		}else{
			root = mContext.getFilesDir();  
			savePath = root.toString()+"/knapp"; 
			File file = new File(savePath); 
			if(!file.exists()){
				file.mkdir();
			}
			savePath=file.toString()+"/mba/";
			file =new File(savePath);
			if(!file.exists()){
				file.mkdir();
			}
		}
		  // The returned path ends with "/mba/".
		  return savePath;
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		zoomLevel = getIntent().getIntExtra("zoomLevel", zoomLevel);
		setContentView(R.layout.camera_layout);
		// Has to be set before getValidFile, because getSavePath falls back to
		// mContext.getFilesDir() without external storage.
		mContext=this;
		
		mImage = (ImageView) findViewById(R.id.img_result);
		mImgFile = null;
		getValidFile();
		if(type==0){
			pickPhoto();
		}else{
			takePhoto();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		enable_zoom = false;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The static flag is read at result time, so a change while the picker or camera is open
		// decides which flow runs.
		if(enable_zoom)
			this.handleActivtyResult(requestCode, resultCode, data);
		else
			this.handleActivtyResult2(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	void handleActivtyResult(int requestCode,int resultCode,Intent data){
		try{
			if (resultCode == RESULT_OK) {
				if (requestCode == PHOTO_TAKE) {
					// Waits one second on a background thread, then starts a crop of the file the
					// camera wrote through EXTRA_OUTPUT.
					new Thread(){
						public void run(){
							try{
								sleep(1000);
							}catch (Exception e) {
								e.printStackTrace();
							}
							zoomPhoto(Uri.fromFile(new File(mImgFile)));
						}
					}.start();


				} else if (requestCode == PHOTO_PICK){
						zoomPhoto(data.getData());
				}
				else if (requestCode == PHOTO_END){
					// The crop intent asked for return-data, so the cropped Bitmap arrives in the
					// "data" extra and is saved to the target path.
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					try {
						ImageUtils.Instace(this);
						ImageUtils.saveMyBitmap(bitmap, getValidFile());
					} catch (IOException e) {
						e.printStackTrace();
						finish();
						return;
					}
					Log.d("mImgFile::",mImgFile);
					UserRegistActivity.save_image_path=mImgFile;
					finish();
				}
			}else{
				finish();
			}
		}catch(Exception e){
			finish();
		}


	}
	
	/**
	 * Only a gallery pick is decoded and rewritten here; after the camera the image is already in
	 * mImgFile, so bitmap stays null and convertAndSave simply publishes the path.
	 */
	void handleActivtyResult2(int requestCode,int resultCode,Intent data){
		Bitmap bitmap = null;
		try{
		if (resultCode == RESULT_OK) {
			if (requestCode == PHOTO_PICK){
				Uri selectedImage = data.getData();
				String selectedImagePath = selectedImage.toString();

				File image = new File(getValidFile());

				DisplayMetrics dm = getResources().getDisplayMetrics();
				ImageUtils.Instace(this);
				bitmap =ImageUtils.getFitableBitmap(dm.widthPixels/zoomLevel, dm.heightPixels/zoomLevel, Uri.parse(selectedImagePath));
				if(bitmap == null){
					finish();
					return;
				}
				{
					try {
						ImageUtils.Instace(this);
						ImageUtils.saveMyBitmap(bitmap, image.getAbsolutePath());
					} catch (IOException e) {
						e.printStackTrace();
						finish();
						return;
					}
				}
				// The bitmap is recycled once it is saved; convertAndSave ignores its argument, so
				// passing null is harmless.
				bitmap.recycle();bitmap=null;
			}
			convertAndSave(bitmap);
		}else{
			finish();
		}
		}catch (Exception e) {
			e.printStackTrace();
			finish();
		}


	}

	
	

	/**
	 * aspectX and aspectY of 4 ask for a square crop, and the result returns under PHOTO_END.
	 */
	void zoomPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("scale", "false");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 4);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_END);
	}
	
	/**
	 * 把图片不断压缩到100kb以内 保存到文件中
	 * 
	 * @param bmp
	 * @param file
	 */
	public static void compressBmpToFile(Bitmap bmp, File file) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 80;
		// Store the bitmap into output stream at quality 80
		bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Compress by loop, never below quality 0
		while (baos.toByteArray().length / 1024 > 100 && options >= 10) {
			// Clean up os
			baos.reset(); 
			// interval 10
			options -= 10;
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		try {
			// Generate compressed image file
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	
	/**
	 * Publishes the path and finishes from a new thread; the bitmap argument is not used.
	 */
	void convertAndSave(final Bitmap bitmap){
		
		Runnable run =new Runnable() {
			@Override
			public void run() {
				Log.d("mImgFile:",mImgFile);
				UserRegistActivity.save_image_path=mImgFile;
				finish();
			}
		};
	
		new Thread(run).start();

	}

	void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED );
		startActivityForResult(intent, PHOTO_PICK);
	}
	
	void takePhoto(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
         // The camera writes the full image straight to mImgFile, which is why no bitmap comes
         // back for PHOTO_TAKE.
         intent.putExtra(MediaStore.EXTRA_OUTPUT, this.getTempUri()); 
         startActivityForResult(intent, PHOTO_TAKE);
	}
	
	  /** 
     * 取到一个临时文件的URI。 文件是图片拍摄完成后存放图片的地方。 
     */  
   private Uri getTempUri() {  
       return Uri.fromFile(getTempFile());  
   }  
   
   /** 
    * 取得保存图片的临时文件 
    */  
  private File getTempFile() {  
  	// Relies on getValidFile having set mImgFile in onCreate; a null path makes the File
  	// constructor throw.
  	return new File(mImgFile);
  }  
   
   /** 
    * 检查SDCARD状态 
    */  
    public static boolean isSDCARDMounted(){  
    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  
	}  
    /**
     * Stays null until a flow completes, and again after resetImgFile.
     */
    public static String getImgFile(){  
    	return UserRegistActivity.save_image_path;
	}  
    public static void resetImgFile(){  
    	UserRegistActivity.save_image_path=null;
	}  
}
