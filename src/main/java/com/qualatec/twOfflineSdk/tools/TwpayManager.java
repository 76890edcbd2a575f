/*
 * Keeps the locally cached twpay payment configuration in step with a server version number.
 * syncTwpayWithoutRetry asks for the server version and, when it is non-zero, processResponse
 * compares it with the version-named files in a folder built from the current TwPayConfig's
 * application id, version code and channels id. If the folder is missing or empty, or holds a file
 * with an older version, getTwpayFileWithoutRetry downloads and stores the file. Otherwise
 * setTwPayConfig loads the highest-numbered local file. Both successful paths install the parsed
 * config into InitPayService settings, mark it updated and cancel its timer.
 */
package com.qualatec.twOfflineSdk.tools;

import android.annotation.SuppressLint;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.twOfflineSdk.callback.TwsyncTwpayCallback;

import java.io.File;

@SuppressLint("NewApi")
public class TwpayManager {
	
	/**
	 * The callback receives true only after a download is parsed and stored. Every other outcome,
	 * including an up-to-date local copy, reports false.
	 */
	public void syncTwpayWithoutRetry(final TwsyncTwpayCallback callback){
		//开始联网，请求服务器上的twpay版本号
		System.out.println("syncTwpay");
		NetUtil.doRequest(16, "", new TwCallback() {
			
			@Override
			public void responseData(String data) {
				if(data != null){
					System.out.println("syncTwpay responseData "+data);
					try{
						// A body that is not a number throws here, and the catch below reports
						// false.
						int twpayVersion = Integer.parseInt(data);
						
						
						// Zero means there is nothing to sync. A negative value still reaches
						// processResponse, which only loads the local copy.
						if(twpayVersion != 0){
							processResponse(twpayVersion, callback);
							
						}else{
							callback.syncFinished(false);
						}
					}catch(Exception e){
						callback.syncFinished(false);
					}
				}else{
					System.out.println("syncTwpay responseData is null");
					callback.syncFinished(false);
				}
				
			}
		});
	}

	

	private void processResponse(int twpayVersion,final TwsyncTwpayCallback callback) {
		if(twpayVersion>0){
			
			// 判断本地是否已有该版本的twpay，没有则联网下载
			String twpayFilePath = FilePath.TWPAY_Path + PaySettings.getInstance().getTwPayConfig().getApplicationId()
					+ File.separator
					+ PaySettings.getInstance().getTwPayConfig().getVersionCode()
					+ File.separator
					+ PaySettings.getInstance().getTwPayConfig().getChannelsId();
			
			System.out.println("twpayFilePath is "+twpayFilePath);
			boolean hasVersion = false;
			File file = new File(twpayFilePath);
			if (file.exists()) {
				//遍历文件夹中的配置文件，比较版本号
				System.out.println("filePath is exists");
				 
				String[] list = file.list();
				if (list.length>0) {
					for (int i = 0; i < list.length; i++) {
						try{
							// The version is the file-name text before the first dot, so "12.data"
							// gives 12. A name with no dot makes indexOf return -1, substring
							// throws, and that file is skipped.
							String subString = list[i].substring(0, list[i].indexOf("."));
							int subInt = Integer.parseInt(subString);
							//服务器版本号比本地版本号大则需要更新
							if(twpayVersion > subInt){
								hasVersion = true;
							}
						}catch(Exception e){
							System.out.println("无法转换则跳过");
						}
						

					}
					
				} else {
					//没有配置文件，需要重新联网
					hasVersion = true;
				}

			} else {
				//没有文件夹，需要重新联网
				hasVersion = true;
			}
			if(hasVersion){
				
				getTwpayFileWithoutRetry(twpayVersion, callback);
			}else{
				
				// Local files are current, so the newest one is loaded and the timer is stopped.
				// The callback still gets false because nothing new was downloaded.
				setTwPayConfig();
				InitPayService.getInstance().setTwpayConfigUpdated(true);
				InitPayService.getInstance().cancelTimer();
				callback.syncFinished(false);
			}
		}else{
			setTwPayConfig();
			callback.syncFinished(false);
		}
		
	}
	
	public void getTwpayFileWithoutRetry(final int twpayVersion, final TwsyncTwpayCallback callback){
		//开始联网
		System.out.println("getTwpayFileWithoutRetry");
		// Request 17 sends the wanted version as text.
		NetUtil.doRequest(17, twpayVersion+"", new TwCallback() {
			
			@Override
			public void responseData(String data) {
				if(data != null){
					//将反馈的数据存入到本地，同时更新缓存
					
					TwPayConfig twPayConfig = new TwPayConfig();
					InitPayService.getInstance().parserXMl(data, twPayConfig);
					System.out.println(twPayConfig.getApplicationId());
					// The download is accepted only if parsing yields at least one pay type.
					// Otherwise no settings or files are changed.
					if(twPayConfig.getPaytypes().size()>0){
						
						System.out.println("使用了后台更新的twpay文件");
						InitPayService.getInstance().getpSettings().setTwPayConfig(twPayConfig);

						//写入本地文件
						String fileDirPath = FilePath.TWPAY_Path
								+ PaySettings.getInstance().getTwPayConfig()
										.getApplicationId()
								+ File.separator
								+ PaySettings.getInstance().getTwPayConfig()
										.getVersionCode()
								+ File.separator
								+ PaySettings.getInstance().getTwPayConfig()
										.getChannelsId();
						String filePath = fileDirPath + File.separator
								+ twpayVersion + ".data";

						// Cleaning runs before the write, so it cannot touch the file just written
						// as "<version>.data".
						FileUtil.cleanFiles(fileDirPath);
						FileUtil.writeSDFile(filePath, data);
						InitPayService.getInstance().setTwpayConfigUpdated(true);
						InitPayService.getInstance().cancelTimer();
						callback.syncFinished(true);
					}else{
						callback.syncFinished(false);//下载的文件解析后没有计费点
					}
					
					
				}else{
					callback.syncFinished(false);
				}
				
			}
		});
	}
	

	/**
	 * Loads the highest-numbered local file. With "3.data" and "7.data" present, it reads 7.data.
	 * If no name parses to a positive number, or the parsed config has no pay types, the current
	 * config is left unchanged.
	 */
	public void setTwPayConfig() {

		String twpayFilePath = FilePath.TWPAY_Path
				+ PaySettings.getInstance().getTwPayConfig().getApplicationId()
				+ File.separator
				+ PaySettings.getInstance().getTwPayConfig().getVersionCode()
				+ File.separator
				+ PaySettings.getInstance().getTwPayConfig().getChannelsId();

		System.out.println("twpayFilePath is " + twpayFilePath);

		File file = new File(twpayFilePath);
		if (file.exists()) {
			// 遍历文件夹中的配置文件，查找最大的版本号
			System.out.println("filePath is exists");

			String[] list = file.list();

			int salsedVersion = 0;
			for (int i = 0; i < list.length; i++) {
				try {
					String subString = list[i].substring(0,
							list[i].indexOf("."));
					int subInt = Integer.parseInt(subString);
					if (subInt > salsedVersion) {
						salsedVersion = subInt;
					}
				} catch (Exception e) {
					System.out.println("无法转换则跳过");
				}

			}

			if (salsedVersion > 0) {
				//获取文本内容
				String filePath = twpayFilePath + File.separator
						+ salsedVersion + ".data";
				String twpay = FileUtil.readSDFile(filePath);
				TwPayConfig twPayConfig = new TwPayConfig();
				InitPayService.getInstance().parserXMl(twpay, twPayConfig);
				if(twPayConfig.getPaytypes().size()>0){
					System.out.println("使用了本地存储的twpay文件");
					InitPayService.getInstance().getpSettings().setTwPayConfig(twPayConfig);
				}
			}
			

		} 
	}

}
