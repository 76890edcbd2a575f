/*
 * Routes a game's ad requests (interstitial, video, banner, splash-style native and self-rendered
 * native) to one of several loaded ad SDKs, picking the SDK by a weighted random draw over cached
 * ad configuration. initGame must run first: it stores the Activity and fills GameConstant from
 * the asset settings, but gameSdkList is only loaded once the version sync calls back, so until
 * then the show methods report failure or only log. Each show method reads the cached JSON through
 * getAdData, checks the date, daily-time and weekday window with isShowAD, and picks an entry with
 * getScreenData. It then calls, on the UI thread, the SDK whose getGameType equals the entry's
 * dspid, wrapping the caller's callback. The static flags showScreen and showMedio block repeat
 * calls for showScreenTime milliseconds. The native path caches the chosen entry in
 * SharedPreferences so later click and exposure calls reach the same SDK.
 */
package com.qualatec.twgame.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.Param.GameSetting;
import com.qualatec.twgame.Param.SyncTwgameCallback;
import com.qualatec.twgame.Param.UploadAppInfo;
import com.qualatec.twgame.Param.UploadLogs;
import com.qualatec.twgame.Param.VersionManager;
import com.qualatec.twgame.bean.AggregationAdListPosition;
import com.qualatec.twgame.bean.AggregationAdListPositionData;
import com.qualatec.twgame.bean.AggregationAdvertisingVo;
import com.qualatec.twgame.bean.AggregationAdvertisingvertisementVo;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.ADTypeCallback;
import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.QueryMediaStateCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.SDKConfig;
import com.qualatec.twgame.tools.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class TwGameSDKImpl {
	
	/**
	 * Filled only by parseGameSetting; each of its four switches is overwritten on a successful
	 * parse.
	 */
	private static GameSetting gameSetting = new GameSetting();
	/**
	 * Stays true until the first positional interstitial pick that misses its draw; that pick
	 * returns its matching entry anyway and clears this flag, so every later pick relies on the
	 * draw alone.
	 */
	public static boolean isFirstShowScreen = true;
	/**
	 * Read by getScreenData to apply the first-show rule; it is set only around the pick in
	 * showScreenView(callback, position), so no other ad type gets that fallback.
	 */
	public static boolean isScreen = false;
	/**
	 * Null until the sync callback in initGame assigns it; most show methods test for null so they
	 * can fail early instead of throwing.
	 */
	static List<ITwGameSDKBase> gameSdkList;
	/**
	 * Target of the lifecycle forwarding in onResume, onPause, onDestory and onBackPressed; it is
	 * assigned from getScreenList's return value in the sync callback.
	 */
	private static List<ITwGameSDKBase> screenSdkList;
	private static List<ITwGameSDKBase> mediaSdkList;
	/**
	 * The Activity passed to initGame; SharedPreferences, Toasts and runOnUiThread all go through
	 * it, so every method that touches it expects initGame to have run.
	 */
	static Activity mContext;
	/**
	 * Interstitial throttle: set once an interstitial entry is picked and cleared by a Handler
	 * callback showScreenTime ms later; while it is set, both showScreenView overloads fail at
	 * once.
	 */
	static boolean showScreen = false;
	/**
	 * Video throttle used by both showMedia overloads. showBanner also checks it but never sets
	 * it, so a video call blocks banners for the same interval.
	 */
	static boolean showMedio = false;
	/**
	 * Interval in milliseconds for both throttles, 10000 by default. showScreenView(callback,
	 * position) replaces it with the data's displaytime times 1000 (for example "30" gives 30000),
	 * and the new value then applies to video resets too.
	 */
	public static long showScreenTime = 1000 * 10;
	private static String appId;
	private static String channelId;
	private static String versionCode;
	/**缓存自渲染广告数据,用来做点击事件的dsp区分**/
	public static final String SAVENATIVEGAME_DATA = "nativeGameData";
	/**
	 * Maps a banner position, as a string, to the dspid shown there so hideBanner can reach the
	 * same SDK; a later showBanner on the same position overwrites the entry, and entries are
	 * never removed.
	 */
	public static Map<String, String> bannerMap = new HashMap<String, String>();
	/**
	 * TwGameSDK的入口方法
	 * 此方法必须在游戏逻辑前调用
	 * @param activity activity
	 * @param userId 用户标识
	 */
	public static void initGame(final Activity activity, String userId){
		// Stored first because initData's callers, getScreenList and every show method read
		// mContext.
		mContext = activity;
		LogUtils.i("initGame 接口");
		// Runs before getVersion is called, so all GameConstant fields are already set when the
		// version request starts.
		initData(activity);
		VersionManager.requestVerNum = 1;
		VersionManager.requestDataNum = 1;
		// Everything that needs the SDK list is deferred to syncFinished; until it runs,
		// gameSdkList stays null and show calls fail early.
		VersionManager.getVersion(activity,new SyncTwgameCallback() {
			@Override
			public void syncFinished() {
				gameSdkList = SDKConfig.getTwGameSDKInstance(activity);
				LogUtils.i("gameSdkList:"+gameSdkList.size());
				if(gameSdkList != null && gameSdkList.size() >0 && gameSdkList.get(0) != null){
					// Only the first loaded SDK is initialised here; the others are initialised in
					// getScreenList when the cached ad data names their dspid.
					gameSdkList.get(0).init(activity);
					LogUtils.i("gameSdkList.get(0).init");
				}else{
					LogUtils.i("gameSdkList init faled");	
				}
				// Stores getScreenList's return value, which is the gameSdkList reference, so the
				// lifecycle hooks reach every loaded SDK.
				screenSdkList = getScreenList(activity);
				UploadAppInfo.uploadAPPInfo(activity);
				// Splash-style native ads are requested for the default position and two fixed
				// positions as soon as the SDKs are ready; each call only logs when it cannot
				// show.
				showFlashNative();
				showFlashNative(GameConstant.FLASH_DAOYOUDAO);
				showFlashNative(GameConstant.FLASH_LANMEI);
			}
		});
		// A separately named SDK class is loaded and initialised independently of the version
		// sync; any exception from loading or init is swallowed, so initGame never fails here.
		try{
			ITwGameSDKBase twSdk = SDKConfig.getTwGameSDKInstance(mContext, TwGameSdkConstant.TWGAME_LEND_CLASS);
			if(twSdk != null){
				twSdk.init(mContext);
				LogUtils.i("JNEService.startLend");
			}
		    }catch (Exception e){
		    	
		    }
	}
  /**
   * 初始化从需要暴露给合作方后台的参数
   */
	private static void initData(Activity activity) {
		// Each setting is read from the TwGameSetting.xml asset and copied into GameConstant
		// below.
		final String twAppId = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml",
				"TwAppId");
		final String twChannelId = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml",
				"TwChannelId");
		final String twVersionCode = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml",
				"TwVersion");
		/**此处不做为空判断,如果为空对调用方调用,接口无影响,至于下层会怎样自己负责**/
		String SdkVerno = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml",
				"SdkVerno");
		String Type = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml",
				"Type");
		String DevId = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml",
				"DevId");
		String AdpId = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml",
				"AdpId");
		GameConstant.SdkVerno = SdkVerno;
		GameConstant.TwVersionCode = twVersionCode;
		GameConstant.Type = Type;
		GameConstant.DevId = DevId;
		// A fresh UUID is generated on every initData call, so each initGame call gets a new TId.
		GameConstant.TId = Tools.genarateUUID();
		GameConstant.AdpId = AdpId;
		GameConstant.AppId = twAppId;
		GameConstant.CId = twChannelId;
		// Operator and province signs come from the device rather than from the asset file.
		GameConstant.Mobileoper = Tools.getOperatorSign(activity);
		GameConstant.AreaCode = Tools.getProvinceSign(activity);
		LogUtils.i("融合sdkInitData:Sdkverno:"+SdkVerno+",TwVersionCode:"+twVersionCode+",type:"+Type+",DevId:"+
				DevId+",AdpId:"+AdpId+",AppId:"+twAppId+",twChannelId"+twChannelId+",TId:"+GameConstant.TId+",Mobileoper:"+GameConstant.Mobileoper
				+",AreaCode:"+GameConstant.AreaCode);
	}
/**
 * 根据本地广告数据分析出插屏广告的排序达到,显示相关的插屏广告
 */
	private static List<ITwGameSDKBase> getScreenList(Activity activity){
		// A new list is built on each call, which replaces any earlier contents.
		screenSdkList = new ArrayList<ITwGameSDKBase>();
		String readScreenData = getAdData(mContext);
		LogUtils.i("融合sdk:readScreenData:"+readScreenData);
		try{
		// With no cached ad data nothing is initialised here. If gameSdkList is null, the
		// exception is swallowed by the empty catch.
		if(!readScreenData.equals("")){
			AggregationAdvertisingVo mag = new Gson().fromJson(readScreenData, AggregationAdvertisingVo.class);
			List<AggregationAdvertisingvertisementVo> mList = mag.getDatalist();
			// For each configured entry, every loaded SDK whose game type equals the entry's dspid
			// is initialised and added; a dspid listed in several entries initialises and adds
			// that SDK once per entry.
			for(int i = 0;i < mList.size();i++){
			String dspId = mList.get(i).getDspid();
			for(int j = 0;j < gameSdkList.size();j++){
				if(gameSdkList.get(j).getGameType().equals(dspId)){
					gameSdkList.get(j).init(activity);
					screenSdkList.add(gameSdkList.get(j));
				}
			}
			}
		}
		}catch(Exception e){
			
		}
		return gameSdkList;
	}
	/**
	 * 读取本地缓存的广告数据
	 */
	public static String getAdData(Context context) {
		// Returns an empty string both for a missing context and for missing data, so callers only
		// need their equals("") check.
		if(context == null){
			return "";
		}
		SharedPreferences sp = context.getSharedPreferences(
				"GameAdVersion", Context.MODE_PRIVATE);
		// The cached ad configuration JSON lives under key VersionData in the GameAdVersion
		// preferences file.
		String readStr = sp.getString("VersionData", "");
		return readStr;
	}
	/**
	 * True only when now lies inside effdate..expdate, inside today's efftime..exptime window, and
	 * on an allowed weekday. Any exception, such as a null or too-short field, is printed and
	 * leaves the result false.
	 */
	private static boolean isShowAD(AggregationAdvertisingVo mag) {
		boolean result = false;
		try{
		// effdate and expdate are full yyyyMMddHHmmss stamps, compared as epoch milliseconds.
		if (System.currentTimeMillis() >= getTime(mag.getEffdate())
			&& System.currentTimeMillis() <= getTime(mag.getExpdate())) {
		// efftime and exptime hold only HHmmss, and getDate prefixes today's date; for example,
		// 080000 to 220000 allows showing between 08:00:00 and 22:00:00 each day. A window
		// crossing midnight never matches, because both ends fall on the same day.
		if (System.currentTimeMillis() >= getTime(getDate(mag
				.getEfftime()))
				&& System.currentTimeMillis() <= getTime(getDate(mag
						.getExptime()))) {
			if (isWeekDay(mag.getWeekdays())) {
				LogUtils.i("在有效的时间内,展示广告!");
				result = true;
			}else{
				LogUtils.i("不在规定的星期不展示!");
			}
		}else{
			LogUtils.i("不在当天规定的时间不展示!");
		}
		}else{
			LogUtils.i("不在有效的日期内不展示");
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;

	}
   /**
    * Builds today's yyyyMMdd with zero padding and appends the given HHmmss, giving the
    * 14-character form getTime expects; Calendar months start at 0, hence the +1.
    */
   private static String getDate(String hhmmss){
	   Calendar a=Calendar.getInstance();  
	   String yyyy = a.get(Calendar.YEAR)+"";
	   String MM = "";
	   if(a.get(Calendar.MONTH)+1 <10){
		  MM = "0"+(a.get(Calendar.MONTH)+1);
	   }else{
	   MM = (a.get(Calendar.MONTH)+1)+"";
	   }
	   String dd = "";
	   if(a.get(Calendar.DATE) < 10){
		   dd = "0"+a.get(Calendar.DATE);   
	   }else{
	   dd = a.get(Calendar.DATE)+"";
	   }
	   String yyyyMMddHHmmss = yyyy+MM+dd+hhmmss;  
	   LogUtils.i("yyyyMMddHHmmss"+yyyyMMddHHmmss);
	return yyyyMMddHHmmss;
   }
	/**
	 * weekdays is empty (any day), a single digit, or a comma-separated list of day numbers, where
	 * 0 is Sunday and 6 is Saturday; for example, "1,3,5" matches Monday, Wednesday and Friday. A
	 * non-numeric item reached by the scan throws NumberFormatException, which isShowAD turns into
	 * false.
	 */
	private static boolean isWeekDay(String weekdays) {
		boolean result = true;
		Date today = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(today);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6.
		int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
		if (weekdays.length() == 1) {
			if (Integer.parseInt(weekdays) == weekday)
				result = true;
			else
				return result = false;
		} else if (weekdays.length() > 1) {
			// Any value longer than one character is split on commas, so "10" becomes the single
			// item 10, which never equals a weekday 0..6.
			String[] strArray = weekdays.split(",");
			for (int i = 0; i < strArray.length; i++) {
				if (Integer.parseInt(strArray[i]) == weekday)
					return result = true;
			}
			result = false;
		} else if(weekdays.equals("")){
			result = true;
		}else{
			result = false;
		}
		return result;
	}
   /** 
    * @param timeStr  时间格式:yyyyMMddHHmmss
    * @return 毫秒时间戳,解析失败时为0
    */  
    private static long  getTime(String timeStr){  
    	LogUtils.i("timeStr:"+timeStr);
       // Parsed in the device's default time zone, the same one Calendar uses in getDate.
       SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
       // Splits the 14-character stamp into yyyy-MM-dd HH:mm:ss for the parser. A shorter string
       // makes subSequence throw StringIndexOutOfBoundsException, which is not caught here and
       // reaches isShowAD's handler.
       String timestr = timeStr.subSequence(0, 4)+"-"+timeStr.subSequence(4, 6)+"-"+timeStr.subSequence(6, 8)+" "+
             timeStr.subSequence(8,10)+":"+timeStr.subSequence(10,12)+":"+timeStr.subSequence(12,14);
       long time = 0;
       try {  
           Date date = simpleDateFormat.parse(timestr);  
           time = date.getTime();  
       } catch (ParseException e) {  
           e.printStackTrace();  
       }  
       return time;  
    }  

	/**
	 * 插屏广告展示接口
	 */
	public static void showScreenView(final ScreenCallback callback) {
		LogUtils.i("调用插屏广告");
		// The throttle is checked first, so a repeat call within showScreenTime fails before the
		// SDK list or data is examined.
		if(showScreen){
        LogUtils.i("调用时间少于"+showScreenTime/1000+"秒");
        callback.onScreenPreparedFailed("调用间隔时间少于"+showScreenTime/1000+"秒");            
		}else{
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
			callback.onScreenPreparedFailed("gameSdkList is null");
		} else {
			String readScreenData = getAdData(mContext);
			try{
			if (!readScreenData.equals("")) {
				AggregationAdvertisingVo mag = null;
				// Parsing has its own try so that a malformed cache gives a specific failure
				// message, not the generic exception text from the outer catch.
				try{
				mag = new Gson().fromJson(readScreenData,
						AggregationAdvertisingVo.class);
				}catch(Exception e){
					VersionManager.clenJsonStr();
					callback.onScreenPreparedFailed("解析广告json数据失败!");
					return;
				}
				if (mag != null && (isShowAD(mag))) {
					// Uses the weighted draw without a position. If the levelnum values add up to
					// more than 10, substring throws and the outer catch reports the exception
					// message.
					final AggregationAdvertisingvertisementVo mavo = getScreenData(mag);
					if(mavo != null){
					// The throttle is set only once an entry is picked, so data, time-window and
					// draw failures do not block the next call.
					showScreen = true;
					 // The reset Handler is created inside runOnUiThread so it binds to the main
					 // thread's Looper; a plain Handler created on a thread without a Looper would
					 // throw.
					 mContext.runOnUiThread(new Runnable() {
					 @Override
					 public void run() {
					 Handler handler = new Handler();
					 handler.postDelayed(new Runnable() {
						 @Override
						 public void run() {
						 showScreen = false;
                         LogUtils.i("调用时间已经到"+showScreenTime/1000+"秒");
						 }
					 },showScreenTime);
					 }
					 });
					 // Every loaded SDK whose game type equals the picked dspid is asked to show;
					 // if none matches, the caller's callback is never invoked.
					 mContext.runOnUiThread(new Runnable() {
					 public void run() {
						 for (int i = 0; i < gameSdkList.size(); i++) {
					 if (gameSdkList.size() > 0
					 && gameSdkList.get(i).getGameType().equals(mavo.getDspid())) {
						gameSdkList.get(i).showScreenView(new ScreenCallback() {
							@Override
							public void onScreenPreparedFailed(String error) {
								// A null error from the SDK becomes "unknown" before it reaches
								// the caller.
								if (error == null) {
									error = "unknown";
								}
								callback.onScreenPreparedFailed(error);
							}
							@Override
							public void onScreenExposure() {
								callback.onScreenExposure();
								LogUtils.i("展示广告成功上传日志!");
								// Show and click events are uploaded with the picked dspid after
								// the caller's callback has run.
								UploadLogs.uploadLogs(mContext, mavo.getDspid(), UploadLogs.EVENTTYPE_SHOW);
							}
							@Override
							public void onScreenClosed() {
								callback.onScreenClosed();
							}
							@Override
							public void onScreenClicked() {
								callback.onScreenClicked();
								LogUtils.i("点击广告成功上传日志!");
								UploadLogs.uploadLogs(mContext, mavo.getDspid(), UploadLogs.EVENTTYPE_CLICK);
							}
						});
					 
					 }
					 
					 } 
					 }});}else{
						 // A null pick means the random digit fell outside every entry's share.
						 callback.onScreenPreparedFailed("不在展示的概率中,不展示广告!");
					 }
					 
						
				} else {
					callback.onScreenPreparedFailed("不在有效的时间内,不展示广告!");
				}
			} else {
				callback.onScreenPreparedFailed("融合SDK广告数据为空!");
			}
			}catch(Exception e){
				callback.onScreenPreparedFailed(e.getMessage());
			}
		}
	  }
	}
   /**
    * 展示视频广告
    * @param callback
    */
	public static void showMedia(final MediaCallback callback) {
		// The whole body sits in one try, so any exception, including a null pick dereferenced in
		// the loop, becomes a failure callback with the exception message appended.
		try {
		LogUtils.i("调用视频广告!");
		String readMediaData = getAdData(mContext);
		// While the video throttle is set, the user also sees a Toast naming the interval in
		// seconds.
		if(showMedio){
	        LogUtils.i("调用时间少于"+showScreenTime/1000+"秒");
	        Toast.makeText(mContext, "请"+showScreenTime/1000+"秒后在进行点击!", Toast.LENGTH_LONG).show();
	        callback.onMediaPreparedFailed("调用时间少于"+showScreenTime/1000+"秒");            
			}
		else{
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
		 callback.onMediaPreparedFailed("gameSdkList is null");
		} else {
			if (!readMediaData.equals("")) {
		AggregationAdvertisingVo mag = new Gson().fromJson(readMediaData,AggregationAdvertisingVo.class);
				if (mag != null && (isShowAD(mag))) {
					// The throttle is set before the pick, so a call that fails later still blocks
					// further video and banner calls until the delayed reset runs.
					showMedio = true;
					 mContext.runOnUiThread(new Runnable() {
							 @Override
							 public void run() {
							 Handler handler = new Handler();
							 handler.postDelayed(new Runnable() {
								 @Override
								 public void run() {
								 showMedio = false;
		                         LogUtils.i("调用时间已经到"+showScreenTime/1000+"秒");
								 }
							 },showScreenTime);
							 }
							 });
					// Picks among entries configured for the fixed VIDOEPOSITION_AD position, and
					// that position is passed on to the SDK.
					final AggregationAdvertisingvertisementVo mavo = getScreenData(mag, GameConstant.VIDOEPOSITION_AD);
					for (int i = 0; i < gameSdkList.size(); i++) {
						LogUtils.i("展示的adlocation:"+mavo.getAdlocation()+",dspid:"+mavo.getDspid());
					if (gameSdkList.size() > 0	&& gameSdkList.get(i).getGameType().equals(mavo.getDspid())) {
						gameSdkList.get(i).showMedia(new MediaCallback() {
							@Override
							public void onMediaPreparedFailed(String errorCode) {
								// Each SDK failure also shows a Toast before the error code is
								// forwarded.
								Toast.makeText(mContext, "sorry，本次未获取到视频资源,请稍后再试!", Toast.LENGTH_LONG).show();
								callback.onMediaPreparedFailed(errorCode);
							}
							@Override
							public void onMediaIncentived() {
								callback.onMediaIncentived();
							}
							@Override
							public void onMediaExposure() {
								callback.onMediaExposure();
							}
							@Override
							public void onMediaClosed() {
								 callback.onMediaClosed();
							}
							@Override
							public void onMediaClicked() {
								callback.onMediaClicked();
							}
							@Override
							public void onChangeNativeAD(boolean isChange) {
								LogUtils.i("onChangeNativeAD isChange:"+isChange);
								callback.onChangeNativeAD(isChange);
							}
						},GameConstant.VIDOEPOSITION_AD);				 
					}
				}
				} else {
					callback.onMediaPreparedFailed("不在有效的时间内,不展示广告!");
				}
			} else {
				callback.onMediaPreparedFailed("没有获取到广告数据,不展示广告!");
			}
		}
		}
		}catch(Exception e){
			callback.onMediaPreparedFailed("获取广告数据异常,不展示广告!"+e.getMessage());
		}
	}
	
	/**
	 * 查询该广告位是否有广告可展示
	 * @param mediaPostion 查询的广告位id
	 * @param queryMediaStateCallback 回调给调用者广告位是否有广告信息
	 */
	public static void queryMediaState(int mediaPostion, final QueryMediaStateCallback queryMediaStateCallback) {
		// Answers without any draw: the callback gets true only when the cached data is inside its
		// window and some entry lists this position with a levelnum above 0. A null SDK list,
		// empty data or being outside the window gives false.
		LogUtils.i("调用查询视频广告状态!"+ "queryMediaState:"+mediaPostion);
		String readMediaData = getAdData(mContext);
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
			queryMediaStateCallback.isMedialState(false);
		} else {
			if (!readMediaData.equals("")) {
		     AggregationAdvertisingVo mag = new Gson().fromJson(readMediaData,AggregationAdvertisingVo.class);
				if (mag != null && (isShowAD(mag))) {
				boolean mediaState = getMediaState(mag, mediaPostion);
				if(mediaState){
					LogUtils.i("广告位id:"+mediaPostion+"为打开状态!");
					queryMediaStateCallback.isMedialState(true);
				}else{
					LogUtils.i("广告位id:"+mediaPostion+"为关闭状态!");
					queryMediaStateCallback.isMedialState(false);
				}
			 }else{
				 LogUtils.i("广告位id:"+mediaPostion+"为关闭状态!");
				 queryMediaStateCallback.isMedialState(false);
			 } 
	        }else {
		       	 LogUtils.i("广告位id:"+mediaPostion+"为关闭状态!");
	       	     queryMediaStateCallback.isMedialState(false);
			}
		}		
	}
	/**
	 * 展示指定广告位置上的视频广告
	 * @param callback 视频广告回调接口
	 * @param mediaPostion 视频广告位id
	 */
	public static void showMedia(final MediaCallback callback,final int mediaPostion) {
		try {
		LogUtils.i("调用视频广告!"+"mediaPostion:"+mediaPostion);
		String readMediaData = getAdData(mContext);
		// Same throttle as showMedia(callback), but without the Toast.
		if(showMedio){
	        LogUtils.i("调用时间少于"+showScreenTime/1000+"秒");
	        callback.onMediaPreparedFailed("调用时间少于"+showScreenTime/1000+"秒");            
			}
		else{
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
		 callback.onMediaPreparedFailed("gameSdkList is null");
		} else {
			if (!readMediaData.equals("")) {
			  AggregationAdvertisingVo mag = new Gson().fromJson(readMediaData,AggregationAdvertisingVo.class);
				if (mag != null && (isShowAD(mag))) {
					showMedio = true;
					 mContext.runOnUiThread(new Runnable() {
							 @Override
							 public void run() {
							 Handler handler = new Handler();
							 handler.postDelayed(new Runnable() {
								 @Override
								 public void run() {
								 showMedio = false;
		                         LogUtils.i("调用时间已经到"+showScreenTime/1000+"秒");
								 }
							 },showScreenTime);
							 }
							 });
					// The pick is limited to entries that list mediaPostion; the loop below parses
					// the chosen entry's adlocation again to find the items for that position.
					final AggregationAdvertisingvertisementVo mavo = getScreenData(mag, mediaPostion);
					for (int i = 0; i < gameSdkList.size(); i++) {
					// The picked entry must have a non-empty adlocation, which is wrapped in an
					// object under key adlocation so Gson can read it into
					// AggregationAdListPosition's list.
					if (gameSdkList.size() > 0	&& gameSdkList.get(i).getGameType().equals(mavo.getDspid()) && mavo.adlocation != null &&!mavo.adlocation.equals("")) {
						String adlocationStr = "{\"adlocation\":"+ mavo.adlocation + "}";
						LogUtils.i("展示的adlocation:"+adlocationStr + ",dspid:"+ mavo.getDspid());
					    AggregationAdListPosition positionData = new Gson().fromJson(adlocationStr,AggregationAdListPosition.class);
					    List<AggregationAdListPositionData> dataList = positionData.getAdlocation();
						for (int j = 0; j < dataList.size(); j++) {
						// showMedia is called once per adlocation item whose positionid equals
						// mediaPostion; a non-numeric positionid throws and ends in the catch
						// below.
						if (dataList.get(j).getPositionid() != null	&& Integer.parseInt(dataList.get(j).getPositionid())== mediaPostion) {
							LogUtils.i("调用接口类型视频");
						gameSdkList.get(i).showMedia(new MediaCallback() {
							@Override
							public void onMediaPreparedFailed(String errorCode) {
								Toast.makeText(mContext, "sorry，本次未获取到视频资源,请稍后再试!", Toast.LENGTH_LONG).show();
								callback.onMediaPreparedFailed(errorCode);
							}
							@Override
							public void onMediaIncentived() {
								callback.onMediaIncentived();
							}
							@Override
							public void onMediaExposure() {
								callback.onMediaExposure();
							}
							@Override
							public void onMediaClosed() {
								 callback.onMediaClosed();
							}
							@Override
							public void onMediaClicked() {
								callback.onMediaClicked();
							}
							@Override
							public void onChangeNativeAD(boolean isChange) {
								LogUtils.i("onChangeNativeAD isChange:"+isChange);
								callback.onChangeNativeAD(isChange);
							}
						},mediaPostion);
						}
						}
					}	
				}
				} else {
					callback.onMediaPreparedFailed("不在有效的时间内,不展示广告!");
				}
			} else {
				callback.onMediaPreparedFailed("没有获取到广告数据,不展示广告!");
			}
		}
		}
		}catch(Exception e){
			// Before reporting the failure, the catch stops any progress dialog through
			// Tools.stopProgressDialog.
			Tools.stopProgressDialog();
			callback.onMediaPreparedFailed("获取广告数据异常,不展示广告!"+e.getMessage());
		}
	}
	/**
	 * 展示横幅广告
	 * @param callback 横幅广告回调方法
	 * @param bannerPosition 横幅广告展示的位置标识符
	 * @param gravity 横幅在手机中的展示方向
	 * @param isCenterHorizontal 横幅广告是否居中展示,true:居中展示,false:不居中
	 * @param marginLeft 展示的横幅与屏幕左边之间要设置的外边框距离
	 */
	public static void showBanner(final BannerCallback callback,final int bannerPosition,final int gravity, final boolean isCenterHorizontal,final int marginLeft) {
		// There is no gameSdkList null check here; with no SDK list, the loop throws and the catch
		// reports it through onAdFailed.
		try {
		LogUtils.i("调用Banner广告!"+"bannerPosition:"+bannerPosition);
		String readMediaData = getAdData(mContext);
		// Checks the video flag showMedio; this method sets no throttle of its own.
		if(showMedio){
	        LogUtils.i("调用时间少于"+showScreenTime/1000+"秒");
	        callback.onAdFailed("调用时间少于" + showScreenTime / 1000 + "秒");            
			} else {
		   if(!readMediaData.equals("")) {
			AggregationAdvertisingVo mag = new Gson().fromJson(readMediaData,AggregationAdvertisingVo.class);
				if (mag != null && (isShowAD(mag))) {
					final AggregationAdvertisingvertisementVo mavo = getScreenData(mag, bannerPosition);
					for (int i = 0; i < gameSdkList.size(); i++) {
						if (gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(mavo.getDspid())) {
						// Records the dspid for this position before the SDK call, so hideBanner
						// can target it even if the SDK later reports a failure.
						bannerMap.put(bannerPosition+"", mavo.getDspid());
						gameSdkList.get(i).showBanner(new BannerCallback() {
							@Override
							public void onAdclick() {
								callback.onAdclick();
							}
							@Override
							public void onAdShow() {
								callback.onAdShow();
							}
							@Override
							public void onAdFailed(String erroMsg) {
								callback.onAdFailed(erroMsg);
							}
							@Override
							public void onAdClose() {
								callback.onAdClose();
							}
						},bannerPosition, gravity, isCenterHorizontal, marginLeft);	
					 }
				    }
				} else {
					callback.onAdFailed("不在有效的时间内,不展示广告!");
				}
			    } else {
				    callback.onAdFailed("没有获取到广告数据,不展示广告!");
			    }
		    }
		    }catch(Exception e){
			    callback.onAdFailed("获取广告数据异常,不展示广告!"+e.getMessage());
		    }
	   }
	    /**
	     * 隐藏横幅广告
	     * @param bannerPosition 根据你调用显示广告时的bannerPosition标识符,来隐藏指定广告位上的横幅广告
	     */
	public static void hideBanner(int bannerPosition) {
			LogUtils.i("隐藏banner广告!"+"bannerPosition:"+bannerPosition);
			if (gameSdkList == null) {
				LogUtils.i("gameSdkList == null, 广告数据为空结束操作!");
			} else {
		    try{
			// Looks up the dspid recorded by showBanner; a position that was never shown only
			// logs.
			String dspIdStr = bannerMap.get(bannerPosition+"");
			if (dspIdStr != null) {
			// The stored dspid is parsed to int and compared back as a decimal string, so "07"
			// matches a game type of "7"; a non-numeric value throws and is only logged by the
			// catch.
			int dspId = Integer.parseInt(dspIdStr);
			LogUtils.i("展示的banner广告的dspId:"+dspId);
			for (int i = 0; i < gameSdkList.size(); i++) {
				LogUtils.i("gameSdkList.get(i).getGameType():"+gameSdkList.get(i).getGameType());
				// Each SDK whose game type matches is told to hide the banner; the bannerMap entry
				// is kept, so repeating the call sends the hide again.
				if (gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(dspId+"")) {
					gameSdkList.get(i).hideBanner(bannerPosition);
				}else{
					LogUtils.i("gameSdkList.size():"+gameSdkList.size()+"广告位没有匹配的广告平台");
				}
			}
			} else {
				LogUtils.i("没有展示的banner广告!");
			}
			}catch(Exception e){
				LogUtils.i("msg:"+e.getMessage());
			}
			
		 }	
	  }
	/**
	 * 插屏广告展示接口
	 * @param callback 展示插屏广告的结果回调接口
	 * @param screenViewPosition 插屏广告广告位展示标识符
	 */
	public static void showScreenView(final ScreenCallback callback,final int screenViewPosition) {
		// Differs from showScreenView(callback) in three ways: it applies the first-show fallback,
		// it applies the displaytime override, and it passes the position to the SDK.
		LogUtils.i("调用插屏广告"+" screenViewPosition:"+screenViewPosition);
		if(showScreen){
        LogUtils.i("调用时间少于"+showScreenTime/1000+"秒");
        callback.onScreenPreparedFailed("调用时间少于"+showScreenTime/1000+"秒");            
		}else{
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
		    callback.onScreenPreparedFailed("gameSdkList is null");
		} else {
			String readScreenData = getAdData(mContext);
			try{
			if (!readScreenData.equals("")) {
				AggregationAdvertisingVo mag = null;
				try{
				mag = new Gson().fromJson(readScreenData,
						AggregationAdvertisingVo.class);
				}catch(Exception e){
					VersionManager.clenJsonStr();
					callback.onScreenPreparedFailed("解析广告json数据失败!");
					return;
				}
				// A null mag makes isShowAD throw internally and return false, which leads to the
				// out-of-window failure.
				if (isShowAD(mag)) {
					// Set for the pick alone so getScreenData applies the first-show rule: the first
					// draw that misses still returns the first matching entry.
					isScreen = true;
					final AggregationAdvertisingvertisementVo mavo = getScreenData(mag, screenViewPosition);
					isScreen = false;
					if(mavo != null){
						showScreen = true;
						// displaytime, in seconds, replaces the global interval before the reset
						// is scheduled, so it already governs this call; an unparseable value
						// keeps the previous interval.
						if(mag.getDisplaytime() != null && !mag.getDisplaytime().equals("")){
							try{
								int time = Integer.parseInt(mag.getDisplaytime());
								showScreenTime = time*1000;
							}catch(Exception e){
								LogUtils.e("showScreenTime强制转换异常:"+"msg:"+e+","+"mavo.getLevelnum():"+mavo.getLevelnum());
							}
						}
					     mContext.runOnUiThread(new Runnable() {
							 @Override
							 public void run() {
							 Handler handler = new Handler();
							 handler.postDelayed(new Runnable() {
								 @Override
								 public void run() {
								 showScreen = false;
		                         LogUtils.i("调用时间已经到"+showScreenTime/1000+"秒");
		                         
								 }
							 },showScreenTime);
							 }
							 });
					mContext.runOnUiThread(new Runnable() {
					public void run() {
					for (int i = 0; i < gameSdkList.size(); i++) {
					if (gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(mavo.getDspid())) {
						gameSdkList.get(i).showScreenView(new ScreenCallback() {
							@Override
							public void onScreenPreparedFailed(String error) {
								if (error == null) {
									error = "unknown";
								}
								callback.onScreenPreparedFailed(error);
							}
							@Override
							public void onScreenExposure() {
								callback.onScreenExposure();
								LogUtils.i("展示广告成功上传日志!");
								UploadLogs.uploadLogs(mContext, mavo.getDspid(), UploadLogs.EVENTTYPE_SHOW);
							}
							@Override
							public void onScreenClosed() {
								callback.onScreenClosed();
							}
							@Override
							public void onScreenClicked() {
								callback.onScreenClicked();
								LogUtils.i("点击广告成功上传日志!");
								UploadLogs.uploadLogs(mContext, mavo.getDspid(), UploadLogs.EVENTTYPE_CLICK);
							}
						},screenViewPosition);
					}
					}
					}
					});
				}else{
					 callback.onScreenPreparedFailed("不在展示的概率中,不展示广告!");
				 }
				}else {
					callback.onScreenPreparedFailed("不在有效的时间内,不展示广告!");
				}
			} else {
				callback.onScreenPreparedFailed("融合SDK广告数据为空!");
			}
			}catch(Exception e){
				callback.onScreenPreparedFailed(e.getMessage());
			}
		}
	  }
	}
	/**
	 * 融合sdk原生开屏广告数据
	 * 
	 */
	public static void showFlashNative() {
		// Results are only logged because there is no caller callback; initGame's sync callback
		// also calls this method.
		LogUtils.i("调用原生开屏广告");
	    String readMediaData = getAdData(mContext);
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
		}else {
		try{
			if (!readMediaData.equals("")) {
				AggregationAdvertisingVo mag = null;
				try{
		             mag = new Gson().fromJson(readMediaData, AggregationAdvertisingVo.class);
				}catch(Exception e){
		             VersionManager.clenJsonStr();
		             LogUtils.i("解析广告json数据失败!");
		             return;
				}
		    if (mag != null && (isShowAD(mag))) {
		        // Picks among entries for NATIVEVIEWPOSITION_FLASH and calls flashNativeAD without
		        // arguments on each matching SDK.
		        final AggregationAdvertisingvertisementVo mavo = getScreenData(mag, GameConstant.NATIVEVIEWPOSITION_FLASH);
		        if(mavo != null){
					mContext.runOnUiThread(new Runnable() {
							 public void run() {
							 for (int i = 0; i < gameSdkList.size(); i++) {
							 if (gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(mavo.getDspid())) {
								   gameSdkList.get(i).flashNativeAD();
							      }
							   }
							}
				    });
		        }else{
			    	 LogUtils.i("不在展示的概率中,不展示广告!");
		        	}
		      }else{
		    	  LogUtils.i("不在有效的时间内,不展示广告!");
		    }
		   } else {
			  LogUtils.i("融合SDK广告数据为空!");
		   }	
			}catch(Exception e){
				LogUtils.e("e.getmesson:"+e.getMessage());
		   }
		}
     }
/**
 * 融合sdk原生开屏广告数据
 */
public static void showFlashNative(int position) {
			// Same as showFlashNative() for a given position, but each matching SDK gets a
			// NoOpMediaCallback and the position.
			LogUtils.i("调用原生开屏广告");
			String readMediaData = getAdData(mContext);
			if (gameSdkList == null) {
				LogUtils.i("gameSdkList == null");
			}else {
			try{
				if (!readMediaData.equals("")) {
					AggregationAdvertisingVo mag = null;
					try{
			             mag = new Gson().fromJson(readMediaData, AggregationAdvertisingVo.class);
					}catch(Exception e){
			             VersionManager.clenJsonStr();
			             LogUtils.i("解析广告json数据失败!");
			             return;
					}
			    if (mag != null && (isShowAD(mag))) {
			        final AggregationAdvertisingvertisementVo mavo = getScreenData(mag, position);
			        if(mavo != null){
						mContext.runOnUiThread(new Runnable() {
								 public void run() {
								 for (int i = 0; i < gameSdkList.size(); i++) {
								 if (gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(mavo.getDspid())) {
									   gameSdkList.get(i).flashNativeAD(new NoOpMediaCallback(),position);
								      }
								   }
								}
					    });
			        }else{
				    	 LogUtils.i("不在展示的概率中,不展示广告!");
			        	}
			      }else{
			    	  LogUtils.i("不在有效的时间内,不展示广告!");
			    }
			   } else {
				  LogUtils.i("融合SDK广告数据为空!");
			   }	
				}catch(Exception e){
					System.out.println("e.getmesson:"+e.getMessage());
					LogUtils.i(e.getMessage());
			   }
			}
	     }
	
	/**
	 * 融合sdk展示自渲染广告
	 */
	public static void showNativeAd(final NativeCallback callback) {
		// Every failure path answers through resultData with a NativeData whose code is
		// NATIVEDATA_CODE_FALSE, serialised by Gson, so on failure the caller gets JSON rather
		// than an error string.
		LogUtils.i("调用原生广告!");
		String readNativeData = getAdData(mContext);
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
			NativeData data = new NativeData();
			data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
			callback.resultData(new Gson().toJson(data));
		}else{
			try{
			if (!readNativeData.equals("")) {
				AggregationAdvertisingVo mag = null;
				try{
					mag = new Gson().fromJson(readNativeData, AggregationAdvertisingVo.class);
				}catch(Exception e){
					VersionManager.clenJsonStr();
					NativeData data = new NativeData();
					data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
					callback.resultData(new Gson().toJson(data));
					return;
				}
			if (mag != null && (isShowAD(mag))) {
			   // Picking for NATIVEVIEWPOSITION_GAME makes getScreenData save the chosen entry to
			   // the native cache, which the onClickNativeAD overloads later read to find the SDK.
			   final AggregationAdvertisingvertisementVo mavo = getScreenData(mag, GameConstant.NATIVEVIEWPOSITION_GAME);
			   if(mavo != null){
				mContext.runOnUiThread(new Runnable() {
						 public void run() {
						 for (int i = 0; i < gameSdkList.size(); i++) {
						 if (gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(mavo.getDspid())) {
							  // The SDK receives the caller's callback directly, so the success
							  // result comes from the SDK itself.
							  gameSdkList.get(i).showNativeAD(callback);
						    }
						 }
							}
						});
			   }else{
		    	  LogUtils.i("不在展示的概率中,不展示广告!");
		           NativeData data = new NativeData();
		           data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
	                callback.resultData(new Gson().toJson(data));
		    }
		  }else{
			  LogUtils.i("不在有效的时间内,不展示广告!");
			  NativeData data = new NativeData();
			  data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
			  callback.resultData(new Gson().toJson(data));
			}
		   } else {
			  LogUtils.i("融合SDK广告数据为空!");
			  NativeData data = new NativeData();
			  data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
		      callback.resultData(new Gson().toJson(data));
		   }
		 }catch(Exception e){
			 NativeData data = new NativeData();
			 data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
		     callback.resultData(new Gson().toJson(data));
		}
	  }
  }
	/**
	 * 融合sdk展示自渲染广告
	 * @param nativePositon 自渲染广告的广告位id
	 */
	public static void showNativeAd(final NativeCallback callback,int nativePositon) {
		LogUtils.i("调用原生广告!"+"nativePositon:"+nativePositon);
		String readNativeData = getAdData(mContext);
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
			NativeData data = new NativeData();
			data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
			callback.resultData(new Gson().toJson(data));
		}else{
			try{
			if (!readNativeData.equals("")) {
				AggregationAdvertisingVo mag = null;
				try{
				mag = new Gson().fromJson(readNativeData, AggregationAdvertisingVo.class);
				}catch(Exception e){
					VersionManager.clenJsonStr();
					NativeData data = new NativeData();
					data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
					callback.resultData(new Gson().toJson(data));
					return;
				}
			if (mag != null && (isShowAD(mag))) {
				// Set before the pick so getScreenData caches the chosen entry for onClickNativeAD
				// even though this position is not NATIVEVIEWPOSITION_GAME. The flag is cleared
				// after the pick, whether it succeeds or not.
				GameConstant.IS_NATIVE = true;
				final AggregationAdvertisingvertisementVo mavo = getScreenData(mag, nativePositon);
				GameConstant.IS_NATIVE = false;
				  	if(mavo != null){
					mContext.runOnUiThread(new Runnable() {
					public void run() {
					for (int i = 0; i < gameSdkList.size(); i++) {
					if (gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(mavo.getDspid())) {
						gameSdkList.get(i).showNativeAD(callback,nativePositon);
							 }
					    	}
				            }
					  });
			    }else{
		    			LogUtils.i("不在展示的概率中,不展示广告!");
		    			NativeData data = new NativeData();
		    			data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
		    			callback.resultData(new Gson().toJson(data));
		    	  }
			}else{
				  LogUtils.i("不在有效的时间内,不展示广告!");
				  NativeData data = new NativeData();
				  data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
				  callback.resultData(new Gson().toJson(data));
			  }
		}else {
			    	LogUtils.i("融合SDK广告数据为空!");
			    	NativeData data = new NativeData();
			    	data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
				    callback.resultData(new Gson().toJson(data));
		    }
		   }catch(Exception e){
				    NativeData data = new NativeData();
				    data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
				    callback.resultData(new Gson().toJson(data));
			 }
	    }
	}
	
	/**
	 * 在游戏中显示自渲染广告,游戏中点击或曝光时调用此方法
	 * 
	 * @param view 展示自渲染广告的容器view
	 * @param typeId 2:点击 1:曝光
	 */
	public static void onClickNativeAD(View view, int typeId) {
		// typeId 2 is a click and 1 is an exposure; any other value logs nothing and reaches no
		// SDK below.
		if (2 == typeId) {
			LogUtils.i("点击原生广告!");
		} else if (1 == typeId) {
			LogUtils.i("原生广告曝光!");
		}
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
		} else {
			// Reads the entry saved by the most recent native pick that was cached, so the event
			// goes to that pick's SDK; if nothing was ever saved, the method only logs.
			String readNativeAdData = readNativeGaemData(mContext);
			try {
				if (!readNativeAdData.equals("")) {
					final AggregationAdvertisingvertisementVo aggre = new Gson()
							.fromJson(readNativeAdData,
									AggregationAdvertisingvertisementVo.class);
					// Exceptions before this point, such as a malformed cache, are swallowed by
					// the empty catch without a log.
					mContext.runOnUiThread(new Runnable() {
						public void run() {
							for (int i = 0; i < gameSdkList.size(); i++) {
								if (gameSdkList.size() > 0
										&& gameSdkList.get(i).getGameType()
												.equals(aggre.getDspid())) {
									if (2 == typeId) {
										gameSdkList.get(i).onClickNativeAD(view);
									}else if (1 == typeId) {
										gameSdkList.get(i).onExposuredNativeAD(view);
									}
								}
							}
						}
					});
				} else {
					LogUtils.i("没有展示过游戏原生广告!");
				}
			} catch (Exception e) {
			}
		}
	}
	/**
	 * 在游戏中显示自渲染广告,游戏中点击或曝光时调用此方法
	 * 
	 * @param view 表示某个展示自渲染广告的容器view
	 * @param typeId 2:点击 1:曝光
	 * @param nativePostion 自渲染广告的广告位id
	 */
	public static void onClickNativeAD(View view, int typeId,int nativePostion) {
		if (2 == typeId) {
			LogUtils.i("点击原生广告!"+"nativePostion:"+nativePostion);
		} else if (1 == typeId) {
			LogUtils.i("原生广告曝光!"+ "nativePostion:"+nativePostion);
		}
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
		} else {
			String readNativeAdData = readNativeGaemData(mContext);
			try {
				if (!readNativeAdData.equals("")) {
					final AggregationAdvertisingvertisementVo aggre = new Gson()
							.fromJson(readNativeAdData,
									AggregationAdvertisingvertisementVo.class);
					mContext.runOnUiThread(new Runnable() {
						public void run() {
							for (int i = 0; i < gameSdkList.size(); i++) {
								if (gameSdkList.size() > 0
										&& gameSdkList.get(i).getGameType()
												.equals(aggre.getDspid())) {
									if (2 == typeId) {
										gameSdkList.get(i).onClickNativeAD(view,nativePostion);
									}else if (1 == typeId) {
										// Exposure does not pass the position; only the click call
										// receives nativePostion.
										gameSdkList.get(i).onExposuredNativeAD(view);
									}
								}
							}
						}
					});
				} else {
					LogUtils.i("没有展示过游戏原生广告!");
				}
			} catch (Exception e) {
			}
		}
	}
	/**
	 * 游戏中显示自渲染广告 ,游戏中点击事件调用此方法
	 */
	public static void onClickNativeAD() {
		LogUtils.i("点击原生广告!");
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
		} else {
			// Uses the same cache lookup as the other overloads but calls the SDK's no-argument
			// click method.
			String readNativeAdData = readNativeGaemData(mContext);
			try {
				if (!readNativeAdData.equals("")) {
					final AggregationAdvertisingvertisementVo aggre = new Gson()
							.fromJson(readNativeAdData,
									AggregationAdvertisingvertisementVo.class);
					mContext.runOnUiThread(new Runnable() {
						public void run() {
							for (int i = 0; i < gameSdkList.size(); i++) {
								if (gameSdkList.size() > 0
										&& gameSdkList.get(i).getGameType()
												.equals(aggre.getDspid())) {
									gameSdkList.get(i).onClickNativeAD();
								}
							}
						}
					});
				} else {
					LogUtils.i("没有展示过游戏原生广告!");
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 按各条广告数据的权重随机选出一个广告商,没有选中时返回null
	 * @param mag 插屏广告数据
	 * @return 选中的广告数据
	 */
	public static AggregationAdvertisingvertisementVo getScreenData(AggregationAdvertisingVo mag) {
		AggregationAdvertisingvertisementVo mVo = null;
		List<AggregationAdvertisingvertisementVo> mList = mag.getDatalist();
		String digits = "0123456789";
		int subInt = 0;
		Random random = new Random();
		// One digit from 0 to 9 is drawn per call, and each entry claims the next levelnum
		// characters of digits, so levelnum acts as a share out of 10.
		String result = (random.nextInt(10)) + "";
		for (int i = 0; i < mList.size(); i++) {
			LogUtils.i("广告数据的条数为：" + mList.size());
			// mVo is set before the test and cleared on a miss, so after the loop it is non-null
			// only when the break was taken.
			mVo = mList.get(i);
			int level = Integer.parseInt(mList.get(i).getLevelnum());
			// Example: levelnums 3 and 5 give "012" and "34567"; a draw of 4 picks the second
			// entry, and 8 or 9 picks none. A total above 10 or a negative levelnum makes
			// substring throw, and this overload does not catch it.
			String subStr = digits.substring(subInt, (subInt + level));
			LogUtils.i("权重截取的字符串为:" + subStr + ",随机数为:" + result);
			subInt = subInt + level;
			if (subStr.indexOf(result) != -1) {
				LogUtils.i("权重截取的字符串为:" + subStr + ",随机数为:" + result + ",包含随机数展示广告的广告平台编号："+ mList.get(i).getDspid());
				break;
			} else {
				mVo = null;
				LogUtils.i("权重截取的字符串为:" + subStr + ",随机数为:" + result + ",没有随机在截取的字符串中不展示此平台编号的广告:"+ mList.get(i).getDspid());
			}
		}
		return mVo;
	}

	
	/**
	 * 得到广告数据中的插屏或者banner以及开屏广告提取出来
	 * @param mag 广告数据
	 * @param positionId 广告位id标识符
	 * @return 此广告位广告数据
	 */
	public static AggregationAdvertisingvertisementVo getScreenData(	AggregationAdvertisingVo mag, int positionId) {
		// Same weighted pick, but only adlocation entries whose positionid equals positionId
		// consume digits, using that adlocation entry's levelnum. An overflowing total or a
		// non-numeric levelnum throws and is caught here, and the method returns null.
		AggregationAdvertisingvertisementVo mVo = null;
		 try{
		List<AggregationAdvertisingvertisementVo> mList = mag.getDatalist();
		String digits = "0123456789";
		int subInt = 0;
		Random random = new Random();
		String result = (random.nextInt(10)) + "";
		for (int i = 0; i < mList.size(); i++) {
		LogUtils.i("广告数据的条数为：" + mList.size());
		String adlocation = mList.get(i).getAdlocation();
	    // Entries without an adlocation take no share of the digits.
	    if(adlocation != null && !adlocation.equals("")){
		String adlocationStr = "{\"adlocation\":" + adlocation+ "}";
		LogUtils.i("adlocationStr：" + adlocationStr);
		AggregationAdListPosition positionData = new Gson().fromJson(adlocationStr,AggregationAdListPosition.class);
		List<AggregationAdListPositionData> dataList = positionData.getAdlocation();
		LogUtils.i("datalist.size:" + dataList.size());
		for (int j = 0; j < dataList.size(); j++) {
		// Only adlocation items whose positionid equals positionId as a decimal string take part;
		// several matching items in one entry each take their own share.
		if (dataList.get(j).getPositionid() != null	&& dataList.get(j).getPositionid().equals(positionId + "")) {
		LogUtils.i("广告数据配置的广告位置是:"+ dataList.get(j).getPositionid()+ ",调用接口传入的位置是:"+ positionId+ "俩个值相等,接下来进行展示概率操作!");
			mVo = mList.get(i);	
			int level = Integer.parseInt(dataList.get(j).getLevelnum());
			String subStr = digits.substring(subInt, (subInt + level));
			LogUtils.i("权重截取的字符串为:" + subStr + ",随机数为:"+ result);
			subInt = subInt + level;
			if (subStr.indexOf(result) != -1) {
			LogUtils.i("权重截取的字符串为:"+ subStr + ",随机数为:"+ result+ ",包含随机数展示广告的广告平台编号："+ mList.get(i).getDspid());
			// Picks for NATIVEVIEWPOSITION_GAME, and picks made while IS_NATIVE is set, are saved
			// with writeJsonStr for the onClickNativeAD overloads; IS_NATIVE is also cleared here.
			if(positionId == GameConstant.NATIVEVIEWPOSITION_GAME){
			writeJsonStr(new Gson().toJson(mVo));
			}else{
				if(GameConstant.IS_NATIVE){
					writeJsonStr(new Gson().toJson(mVo));
					GameConstant.IS_NATIVE = false;	
				}
			}
			return mVo;
		     }else if (isFirstShowScreen && isScreen) {
			LogUtils.i("第一次展示插屏广告,不做概率判断,默认百分之百展示第一个解析的广告商!");
			isFirstShowScreen = false;
			LogUtils.i("标记插屏广告不再是第一次展示");
			return mVo;
		} else {
			mVo = null;
			LogUtils.i("权重截取的字符串为:"+ subStr+ ",随机数为:"+ result+ ",没有随机在截取的字符串中不展示此平台编号的广告:"+ mList.get(i).getDspid());
		}
		   } else {
			LogUtils.i("广告数据配置的广告位置是:"+ dataList.get(j).getPositionid()+ ",调用接口传入的位置是:"+ positionId+ ",俩个值不相等,不进行展示!");
		}
	}		
    }
   }
	  // Every path that keeps a non-null mVo returns early, so reaching this line yields null.
	  return mVo;
   }catch(Exception e){
		mVo = null;
	  }
		return mVo; 
   }
	/**
	 * 在获取到广告数据时,获取此广告位的广告展示概率
	 * @param mag 广告数据
	 * @param positionId 广告位id
	 * @return 返回广告位广告是否可以展示 true:此广告位有广告 false:此广告位没有广告可展示
	 */
public static boolean getMediaState(AggregationAdvertisingVo mag, int positionId){
		// No draw is made: the position counts as open if any adlocation item for it has a
		// levelnum above 0, so levelnum 0 in every matching item gives false. Any exception also
		// yields false.
		boolean result = false;
		try{
		List<AggregationAdvertisingvertisementVo> mList = mag.getDatalist();
	    for (int i = 0; i < mList.size(); i++) {
		LogUtils.i("广告数据的条数为：" + mList.size());
		String adlocation = mList.get(i).getAdlocation();
	    if(adlocation != null && !adlocation.equals("")){
		String adlocationStr = "{\"adlocation\":" + adlocation+ "}";
		LogUtils.i("adlocationStr：" + adlocationStr);
		AggregationAdListPosition positionData = new Gson().fromJson(adlocationStr,AggregationAdListPosition.class);
		List<AggregationAdListPositionData> dataList = positionData.getAdlocation();
		LogUtils.i("datalist.size:" + dataList.size());
		for (int j = 0; j < dataList.size(); j++) {
		if (dataList.get(j).getPositionid() != null	&& dataList.get(j).getPositionid().equals(positionId + "")) {
		LogUtils.i("广告数据配置的广告位置是:"+ dataList.get(j).getPositionid()+ ",调用接口传入的位置是:"+ positionId+ "俩个值相等,接下来获取展示的概率不为0表示改广告是打开转台!");
		int level = Integer.parseInt(dataList.get(j).getLevelnum());
		if (level > 0) {
		    return true;
		}
		      } else {
			LogUtils.i("广告数据配置的广告位置是:"+ dataList.get(j).getPositionid()+ ",调用接口传入的位置是:"+ positionId+ ",俩个值不相等,不进行概率获取!");
		    }
	      }		
        }
      }
	   return false;
   }catch(Exception e){
		   }
		return result; 
   }
  	
	/**
	 * Stores the entry JSON under key SAVENATIVEGAME_DATA in the preferences file of the same
	 * name; commit writes synchronously, so a click right after the pick reads it.
	 */
	private static void writeJsonStr(String saveJson){
		  SharedPreferences sharedPreferences =mContext.getSharedPreferences(SAVENATIVEGAME_DATA, Activity.MODE_PRIVATE);  
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      editor.putString(SAVENATIVEGAME_DATA, saveJson);
	      editor.commit();  
	      LogUtils.i("保存游戏原生广告数据!");
	  }
		/**
		 * Overwrites the cached native entry with the given string; an empty string makes
		 * readNativeGaemData return empty, so the click methods only log.
		 */
		private static void cleanJsonStr(String saveJson){
			  SharedPreferences sharedPreferences =mContext.getSharedPreferences(SAVENATIVEGAME_DATA, Activity.MODE_PRIVATE);  
		      SharedPreferences.Editor editor = sharedPreferences.edit();
		      editor.putString(SAVENATIVEGAME_DATA, saveJson);
		      editor.commit();  
		      LogUtils.i("清除游戏原生广告数据!");
		  }
		/**
		 * Returns an empty string when nothing has been cached; context must be non-null.
		 */
		public static String readNativeGaemData(Context context) {
			SharedPreferences sp = context.getSharedPreferences(SAVENATIVEGAME_DATA,
					Context.MODE_PRIVATE);
			String saveReadStr = sp.getString(SAVENATIVEGAME_DATA, "");
			return saveReadStr;
		}
		/**
		 * 此方法是生命周期函数
		 * 此方法必须在acitivity的onResume方法内调用
		 * @param activity
		 */
		public static void onResume(Activity activity){
			// screenSdkList is null until initGame's sync callback runs, so these hooks do nothing
			// before then; an exception from any SDK is swallowed and ends the loop at that SDK.
			try{
			if (screenSdkList != null)
				for (int i = 0; i < screenSdkList.size(); i++) {
					screenSdkList.get(i).onResume(activity);
				}
		    }catch(Exception e){
		    	
		    }
		}
		/**
		 * 此方法是生命周期函数
		 * 此方法必须在acitivity的onPause方法内调用
		 * @param activity
		 */
		public static void onPause(Activity activity){
			// Same null guard and exception swallowing as onResume.
			try{
			if (screenSdkList != null)
				for (int i = 0; i < screenSdkList.size(); i++) {
					
					screenSdkList.get(i).onPause(activity);
				}
		    }catch(Exception e){
		    	
		    }
		}
		/**
		 * 此方法是生命周期函数
		 * 此方法必须在acitivity的onDestroy方法内调用
		 * @param activity
		 */
		public static void onDestory(Activity activity){
			// Same null guard and exception swallowing as onResume.
			try{
			if (screenSdkList != null)
				for (int i = 0; i < screenSdkList.size(); i++)
				screenSdkList.get(i).onDestory(activity);
		    }catch(Exception e){
		    	
		    }
		}
		/**
		 * 此方法是生命周期函数
		 * 此方法必须在acitivity的onBackPressed方法内调用
		 */
		public static void onBackPressed(){
			// Same null guard and exception swallowing as onResume.
			try{
			if (screenSdkList != null)
				for (int i = 0; i < screenSdkList.size(); i++) {
					screenSdkList.get(i).onBackPressed();
				}
		    }catch(Exception e){
		    	
		    }
		}
		
		/**
		 * 对游戏配置参数进行解析
		 * @param json
		 */
		public static void parseGameSetting(String json) {
			LogUtils.i(json);
			try{
				// getString throws JSONException for a missing key, so fields set before that key
				// keep their new values and later ones stay as they were; the error is only
				// printed and logged.
				JSONObject jsonObj = new JSONObject(json);
				gameSetting.setScreenSwitch(jsonObj.getString("screen"));
				gameSetting.setVideoSwitch(jsonObj.getString("video"));
				gameSetting.setScreenOrder(jsonObj.getString("screen_order"));
				gameSetting.setScreenChance(jsonObj.getString("screen_chance"));
				
				LogUtils.i("gameSetting 解析完成");
				
			}catch(JSONException e){
				e.printStackTrace();
				LogUtils.i("gameSetting 解析出错");
			}
		}
		
		
		public static void getAdType(Activity activity,ADTypeCallback callback){
			String typeId = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml",
					"AdType");
			LogUtils.i("获取广告类型!:"+typeId);
			// A value that is not a decimal integer makes parseInt throw out of this method, and
			// the callback is not called.
			int id = Integer.parseInt(typeId);
			callback.resultAdType(id);
		}
}
