/*
 * Builds ad show and click event logs, sends them to the server, and keeps any batch that fails to
 * upload in SharedPreferences so that the next call sends it again. uploadLogs fills a shared
 * header object through getAdLogsVo and makes one new record. It then appends the records from the
 * stored failed batch, serializes everything with Gson and posts it. The response callback either
 * stores the whole JSON just sent or clears the stored batch. The header object lives in the
 * static mAdLogsVo and is reused across calls, so getAdLogsVo resets its fields on each call.
 */
package com.qualatec.twgame.Param;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.qualatec.twgame.bean.AggregationLogsRecordVo;
import com.qualatec.twgame.bean.AggregationLogsVo;
import com.qualatec.twgame.bean.ApiRespone;
import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.net.HttpTaskCallback;
import com.qualatec.twgame.net.RequestConstant;
import com.qualatec.twgame.tools.ICCID;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class UploadLogs {

	public static final String EVENTTYPE_SHOW = "1";//广告拉取展现
	public static final String EVENTTYPE_CLICK = "2";//广告点击
	/**
	 * Shared header object, created lazily by getInstance and refilled by getAdLogsVo on every
	 * upload.
	 */
	public static AggregationLogsVo mAdLogsVo;
	public static Context  mContext;
	public static AggregationLogsVo getInstance(){
		if(mAdLogsVo==null){
			mAdLogsVo = new AggregationLogsVo();
		}
		return mAdLogsVo;
	}
	
	/**
	 * SharedPreferences file name and key under which the JSON of the last failed upload is kept;
	 * an empty value means no batch is waiting.
	 */
	public static String  TW_AD_LOGS="Tw_AdAggreg_Logs";
	public static String  TW_LOGS_JSON="Tw_AdAggregLogs_Json";
	
	/**
	 * 日志上传接口
	 * @param context 上下文
	 * @param eventtype 1：广告展现
	 * 					2：广告点击 */
	public static void uploadLogs(final Context context, String dspid,  String eventtype){
		mContext=context;
		final AggregationLogsVo mLogsVo = getAdLogsVo(mContext);
		final List<AggregationLogsRecordVo> mList = new  ArrayList<AggregationLogsRecordVo>();
		// The new record goes first in the list, followed by any records still waiting from
		// earlier failed uploads.
		final AggregationLogsRecordVo mAggregationLogsRecordVo =getAdLogRecoedVo(dspid,eventtype);
		mList.add(mAggregationLogsRecordVo);
		
		String failuStr = getLogs(context);
		if(!failuStr.equals("")){
			LogUtils.i("有失败的日志未提交!");
			Gson gson = new Gson();
			// The stored string is the full payload of an earlier failed call, so its datalist
			// already holds every unsent record; for example, two earlier failures and this call
			// give 1 + 2 = 3 records.
			final AggregationLogsVo mAdLogsVo = gson.fromJson(failuStr, AggregationLogsVo.class);
			List<AggregationLogsRecordVo> list = mAdLogsVo.getDatalist();
			for(int i=0;i<list.size();i++){
				mList.add(list.get(i));
			}
		}
		// idfa was blanked by getAdLogsVo and is set here to the stored userid and characterid
		// joined by a slash.
		mLogsVo.setIdfa(Tools.getData("userid", context)+"/"+Tools.getData("characterid", context));
		mLogsVo.setDatalist(mList);
		// recordnum is sent as a string holding the record count.
		mLogsVo.setRecordnum(mList.size()+"");
		
		final Gson gson = new Gson();
		final String mJson = gson.toJson(mLogsVo);
		LogUtils.i("日志上传json参数:"+mJson);
		
		
		HttpAsyncTaskUtil.doRequest(RequestConstant.UPLOAD_TWGAME_LOGS, mJson,new HttpTaskCallback() {
			@Override
			public void responseData(String  returnObject) {
				LogUtils.i("returnObject:"+returnObject);
				Gson gson = new Gson() ;
				ApiRespone mAdApiRespone  = gson.fromJson(returnObject, ApiRespone.class);
				// A null parse or any result code other than 0000 counts as failure. The whole
				// JSON sent, including the older records, replaces the stored batch rather than
				// being appended to it, so records are not duplicated on the next retry.
				if(mAdApiRespone==null||!mAdApiRespone.getResultcode().equals("0000")){
					LogUtils.i("融合sdk日志上传失败!");
					saveLogs(context,mJson);
				}else{
					LogUtils.i("融合sdk日志上传成功!");
					removeLogs(context);
				}
			}
		});
	}
	
	private static AggregationLogsRecordVo getAdLogRecoedVo(final String dspid,
			String eventtype) {
		AggregationLogsRecordVo mAdLogsRecordVo = new AggregationLogsRecordVo();
		// The row number is TId followed by the current time in milliseconds.
		mAdLogsRecordVo.setRowno(GameConstant.TId+System.currentTimeMillis());
		mAdLogsRecordVo.setDspid(dspid);
		mAdLogsRecordVo.setAdpid(GameConstant.AdpId);
		mAdLogsRecordVo.setEventtype(eventtype);
		mAdLogsRecordVo.setLogtime(Tools.getTime());
		return mAdLogsRecordVo;
	}
	
	/** 获取保存在本地的失败日志
	 * @param context 上下文 
	 * @return 失败日志
	 */
	public static String getLogs(Context context){
		String logsStr="";
		try {
			// Any exception while reading is swallowed, and the empty default is returned.
			SharedPreferences sharedPreferences= context.getSharedPreferences(TW_AD_LOGS, Context.MODE_PRIVATE);
			logsStr = sharedPreferences.getString(TW_LOGS_JSON,"");
		} catch (Exception e) {
		}
		return logsStr;
	}
	
	/** 获取日志基础信息
	 * @param context 上下文
	 * @return 日志基础对象
	 */
	public static AggregationLogsVo getAdLogsVo(Context context) {
		mAdLogsVo = getInstance();
		mAdLogsVo.setSdkverno( GameConstant.SdkVerno);
		mAdLogsVo.setType( GameConstant.Type);
		mAdLogsVo.setTid( GameConstant.TId);
		mAdLogsVo.setAppid( GameConstant.AppId);
		mAdLogsVo.setCid( GameConstant.CId);
		mAdLogsVo.setAreacode( GameConstant.AreaCode);
		mAdLogsVo.setMobileoper( GameConstant.Mobileoper);
		// Blanked here, because uploadLogs sets idfa itself after this call.
		mAdLogsVo.setIdfa("");
		mAdLogsVo.setImac("");
		mAdLogsVo.setOpenudid( "");
		ICCID iccid = new ICCID(context);
		mAdLogsVo.setIccid(iccid.getIccid());
		mAdLogsVo.setImei(Tools.getImei(context));
		return mAdLogsVo;
	}
	
	/**保存上传失败的日志
	 * @param context Context
	 * @param logsStr 保存的日志json字符串
	 */
	public static void saveLogs(Context context, String logsStr){
		SharedPreferences sharedPreferences= context.getSharedPreferences(TW_AD_LOGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		editor.putString(TW_LOGS_JSON, logsStr);
		// commit writes synchronously, so the batch is on disk before the callback returns.
		editor.commit();
		LogUtils.i("保存失败日志在本地!");
	}
	
	/** 清空本地失败日志
	 * @param context
	 */
	public static void removeLogs(Context context){
		SharedPreferences sharedPreferences= context.getSharedPreferences(TW_AD_LOGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		// Storing an empty string rather than removing the key works the same way for getLogs,
		// which treats empty as nothing to resend.
		editor.putString(TW_LOGS_JSON, "");
		editor.commit();
		LogUtils.i("清空本地保存的失败日志!");
	}
	
}
