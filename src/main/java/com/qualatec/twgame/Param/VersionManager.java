/*
 * Keeps locally cached ad data in step with the server. getVersion asks for the latest version
 * number, readJsonStr compares it with the version stored in SharedPreferences, and getNewVerData
 * downloads and stores new data only when needed. Every path ends in
 * mSyncTwgameCallback.syncFinished, which signals that the sync is over. The context, callback,
 * attempt counters, fetched version number and URL are static fields shared by these steps, so
 * getVersion must run first to set mContext and the callback.
 */
package com.qualatec.twgame.Param;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualatec.twgame.bean.QueryAggregationVersionOut;
import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.net.HttpTaskCallback;
import com.qualatec.twgame.net.RequestConstant;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.StringEncryptUtil;
import com.qualatec.twgame.tools.Tools;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class VersionManager {

	public static final String VER_FILE_PATH="GameAdVersion";//广告上次拉取json化的数据文件名
	public static final String VER_CODE="VersionCode";
	public static final String VER_DATA="VersionData";
	public static Context mContext;
	public static SyncTwgameCallback mSyncTwgameCallback;
	
	/**
	 * Attempt counters for the version and data requests, starting at 1; a request is repeated
	 * while its counter is below 3, giving at most three attempts.
	 */
	public static int requestVerNum=1;
	public static int requestDataNum=1;
	/**
	 * Version number and data URL from the last decoded version response; they are 0 and null
	 * until one arrives, which readJsonStr relies on.
	 */
	public static int newVerCode=0;
	public static String newVerUrl;
	/**
	 * 获取最新的版本数据
	 */
	public static void getVersion(Context context,SyncTwgameCallback syncTwgameCallback) {
		mContext = context;
		mSyncTwgameCallback = syncTwgameCallback;
		LogUtils.i("融合SDK第"+requestVerNum+"次获取版本号");
		 HttpAsyncTaskUtil.doRequest(RequestConstant.GET_TWGAME_VERSION,getParams() ,
				 new HttpTaskCallback() {
					@Override
					public void responseData(String  response) {
						LogUtils.i("response:"+ response);
						// A null or empty response is retried. After the third attempt readJsonStr
						// runs with newVerUrl null and newVerCode 0, so neither fetch branch
						// applies and the sync finishes with the local data.
						if(null==response||response.equals("")){
							if(requestVerNum<3){
								requestVerNum++;
								getVersion(mContext, mSyncTwgameCallback);
								return;
							}else{
								readJsonStr();
								return;
							}
						}
						try {
							JSONObject mJsonObject = new JSONObject(response);
							if(null!=mJsonObject&&!mJsonObject.equals("")&&mJsonObject.getString("resultcode").equals("0000")){
								//解密data 内容
								String encryStr = mJsonObject.getString("data");
								// The data field arrives encrypted and is decrypted with
								// StringEncryptUtil before it is parsed into the version number
								// and the data URL.
								String decryStr = StringEncryptUtil.decryptStr(encryStr,"YOUR_DECRYPT_KEY");
								LogUtils.i("解密后数据:" + decryStr);
								Gson gson = new Gson();
								QueryAggregationVersionOut versionOut = gson.fromJson(decryStr, QueryAggregationVersionOut.class);
								// parseInt throws on a non-numeric verno, which is caught below
								// and ends the sync.
								newVerCode = Integer.parseInt(versionOut.getVerno());
								newVerUrl = versionOut.getVernourl();
								readJsonStr();
							} else if(null!=mJsonObject&&!mJsonObject.equals("")&&mJsonObject.getString("resultcode").equals("9002")){
								clenJsonStr();
								mSyncTwgameCallback.syncFinished();
							}else{
								mSyncTwgameCallback.syncFinished();
							}
						} catch (Exception e) {
							e.printStackTrace();
							mSyncTwgameCallback.syncFinished();
						}
					}
				});
	}
	
	public static String getParams() {
		Map<String, String> map = new HashMap<String, String>();
        map.put("sdkverno", GameConstant.SdkVerno);
        map.put("type", GameConstant.Type);
        map.put("devid", GameConstant.DevId);
        // A missing TId is generated once and kept in GameConstant, so later requests and log row
        // numbers reuse it.
        if(null==GameConstant.TId||TextUtils.isEmpty(GameConstant.TId)){
        	GameConstant.TId = Tools.genarateUUID();
        }
        map.put("tid", GameConstant.TId);
        map.put("appid", GameConstant.AppId);
        map.put("cid", GameConstant.CId);
        map.put("adpid", GameConstant.AdpId);
        map.put("areacode", GameConstant.AreaCode);
        map.put("mobileoper", GameConstant.Mobileoper);
        
        // The signature is computed over the parameters sorted by key through TreeMap, before mac
        // is added, so mac is not part of the signed set.
        TreeMap<String, String> treeMap = new TreeMap<String, String>(map);
		String mac = StringEncryptUtil.createMd5Sign("1", treeMap);
		map.put("mac", mac);
		return  Tools.getUrlParamsByMap(map);
	}
	
	@SuppressLint("NewApi") 
	public static Map<String, String> postParams() {
		// Builds the same signed parameters as getParams but returns the map instead of a URL
		// parameter string.
		Map<String, String> map = new HashMap<String, String>();
		map.put("sdkverno", GameConstant.SdkVerno);
		map.put("type", GameConstant.Type);
		map.put("devid", GameConstant.DevId);
		if(null==GameConstant.TId||TextUtils.isEmpty(GameConstant.TId)){
			GameConstant.TId = Tools.genarateUUID();
		}
		map.put("tid", GameConstant.TId);
		map.put("appid", GameConstant.AppId);
		map.put("cid", GameConstant.CId);
		map.put("adpid", GameConstant.AdpId);
		map.put("areacode", GameConstant.AreaCode);
		map.put("mobileoper", GameConstant.Mobileoper);
		
		TreeMap<String, String> treeMap = new TreeMap<String, String>(map);
		String mac = StringEncryptUtil.createMd5Sign("1", treeMap);
		map.put("mac", mac);
		return map;
	}

	private static void writeJsonStr(String NewDataStr) {
		SharedPreferences sharedPreferences= mContext.getSharedPreferences(VER_FILE_PATH, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		LogUtils.i("融合sdk:verCode:"+newVerCode+",dataStr:"+NewDataStr);
		// The version number and its data are written in one commit, so they stay matched.
		editor.putInt(VER_CODE, newVerCode);
		editor.putString(VER_DATA, NewDataStr);
		editor.commit();
		LogUtils.i("保存新广告数据");
	}
	
	public static void clenJsonStr() {
		SharedPreferences sharedPreferences= mContext.getSharedPreferences(VER_FILE_PATH, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Resetting the version to 0 makes the next readJsonStr fetch data as soon as a URL is
		// known.
		editor.putInt(VER_CODE, 0);
		editor.putString(VER_DATA, "");
		editor.commit();
		LogUtils.i("清空本地广告数据!");
	}
	
	
	
	//读取本地已经拉取到的数据
	public static void readJsonStr() {
		int readCode=0;
		SharedPreferences sharedPreferences= mContext.getSharedPreferences(VER_FILE_PATH, Context.MODE_PRIVATE);
		readCode = sharedPreferences.getInt(VER_CODE, 0);
		// A stored version of 0 means nothing is cached, so data is fetched whenever a URL was
		// received. Otherwise only a strictly higher server version triggers a download: for
		// example, stored 3 and server 5 fetches, while server 3 keeps the local data.
		if(readCode==0&&newVerUrl!=null){
			getNewVerData();
		}else if(newVerCode>readCode){
			getNewVerData();
		}else{
			mSyncTwgameCallback.syncFinished();
			LogUtils.i("没有新版本数据,使用本地保存的数据!");
		}
	}

	private static void getNewVerData() {
		LogUtils.i("融合SDK第"+requestDataNum+"次获取新版本数据\t!");
		// newVerUrl is passed as the request argument. A non-empty response is stored as is,
		// without parsing, while empty responses are retried up to three attempts and then the
		// sync ends with the old cache.
		HttpAsyncTaskUtil.doRequest(RequestConstant.GET_TWGAME_DATA,newVerUrl,new HttpTaskCallback() {
			
			@Override
			public void responseData(String  response) {
				if(response==null||response.equals("")){
					if(requestDataNum<3){
						requestDataNum++;
						getNewVerData();
						return;
					}else{
						mSyncTwgameCallback.syncFinished();
						return;
					}
				}
				
				LogUtils.i("新版本数据:" + response);
				writeJsonStr(response);
				mSyncTwgameCallback.syncFinished();
			}
		});
	}
	
}
