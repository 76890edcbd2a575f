/*
 * Builds storage paths for ad images and downloads inside the app folder on external storage,
 * creating the directories on demand. Both methods return an empty string when external storage is
 * not mounted.
 */
package com.qualatec.game;

import android.os.Environment;

import java.io.File;

/**
 * 路径图片统一配置类
 */
public class PathConfig {
	
	/** SD卡路径 */
	public static final String SD_PATH = Environment.getExternalStorageDirectory() + "";

	/** 应用路径 com.qualatec.game.ad*/
	public static final String APP_PATH = File.separator + "com.qualatec.game.ad" + File.separator;

	/** 业务图片 */
	public static final String SERVICE_IMAGE_PATH = "Image" + File.separator;
	/** 缓存文件 */
	public static final String SERVICE_DOWN_PATH = "Down" + File.separator;
	
	/**
	 * 获取业务图片路径
	 * 
	 * @return
	 */
	public static final String getServiceImagePath() {
		String path = "";
		String sdState = Environment.getExternalStorageState();
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			path = SD_PATH + APP_PATH + SERVICE_IMAGE_PATH;

			// Cuts the path after its last slash. Because SERVICE_IMAGE_PATH ends in
			// File.separator, which is "/" on Android, this keeps the whole path.
			String sPath = path.substring(0, path.lastIndexOf("/") + 1);
			File fileDir = new File(sPath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}
		return path;
	}

	/**
	 * 获取缓存文件路径
	 * 
	 * @return
	 */
	public static final String getServiceDownPath() {
		String path = "";
		String sdState = Environment.getExternalStorageState();
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			// Unlike getServiceImagePath, the returned path omits SD_PATH, for example
			// "/com.qualatec.game.ad/Down/", while the directory itself is created under SD_PATH.
			path = APP_PATH + SERVICE_DOWN_PATH;

			String sPath = SD_PATH + APP_PATH + SERVICE_DOWN_PATH;
			File fileDir = new File(sPath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}
		return path;
	}
}
