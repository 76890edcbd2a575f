/*
 * Foreground service that periodically reads cached aggregated ad data, picks push-ad entries and
 * shows them as custom notifications. onStartCommand (re)schedules RefreshRunnable on a Handler,
 * and each run calls getNoticedata, which hands every non-empty params string to setNotice. The
 * runnable then reposts itself after SHOWTIME, or after INTERVAL when that is 0. setNotice applies
 * three gates before showing anything: at least INTERVAL since the last stored push time, a
 * matching province code, and local time between 10:00 and 24:00. It then picks one random ad,
 * loads its image on a worker thread and calls showNotice. The last push time lives in
 * SharedPreferences, so it survives across runs and restarts.
 */
package com.qualatec.game.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.utils.Utils;
import com.qualatec.game.PathConfig;
import com.qualatec.game.bean.AdApiRespone;
import com.qualatec.game.bean.AdvertisingAdvertisementVo;
import com.qualatec.game.bean.AdvertisingContent;
import com.qualatec.game.tools.DateUtils;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;
import com.qualatec.game.tools.Resource;
import com.qualatec.game.ui.AdScreenActivity;
import com.qualatec.twgame.bean.AggregationAdvertisingVo;
import com.qualatec.twgame.bean.AggregationAdvertisingvertisementVo;
import com.qualatec.twgame.sdk.TwGameSDKImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * 
 * 广告推送服务类
 *
 */
public class AdPushService extends Service {

	private NotificationManager manager;
	private AdService mService;
	
	private FinalBitmap fb;
	private ImageView image;
	private Context mContext;
	private final static  String  TAG = "AdPushService";
	/**
	 * One runnable instance is reused for every repost, so removeCallbacks can find and drop it.
	 */
	private RefreshRunnable mRefreshRun;
	/**
	 * Created in onCreate, which runs on the main thread, so every run executes on the main
	 * looper.
	 */
	private Handler hanlder ;
	
	/**
	 * Four hours in milliseconds, 4*60*60*1000 = 14,400,000, used both as the minimum gap between
	 * pushes and as the default repost delay.
	 */
	private static final int INTERVAL = 4*60*60*1000;
	/**
	 * Repost delay in ms, derived from the server's hour value. Being static, it is shared by all
	 * runs; 0 means fall back to INTERVAL.
	 */
	private static  int SHOWTIME = 0;
	public static final String PUSH_Data = "PushData";
	public static final String PUSH_PATH = "PushData";
	public static final String PUSHE_SHOW = "PushShow";
    public static final String PUSHE_SHOW_TYPETIME = "PushShowTypeTime";
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.i(TAG,"onCreate");
		mContext = getApplicationContext();
		hanlder = new Handler();
		initData();
	}
	private int notify_id = 4;
	private String pushJson;
	
	private void initData() {
		image = new ImageView(this);
		try {
			manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mService = AdService.getInstance(getApplication());
			Intent notificationIntent = new Intent();
			// The intent is empty, so tapping the placeholder notification opens nothing.
			PendingIntent contentItent = PendingIntent.getActivity(this, 0, notificationIntent,0);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setContentTitle("")
			.setContentText("")
			.setTicker("")
			.setAutoCancel(true)
			.setDefaults(Notification.DEFAULT_ALL)
			.setContentIntent(contentItent)
			.setAutoCancel(true) ;
			Notification nf = builder.build();
			// Puts the service in the foreground using the blank notification built above.
			startForeground(notify_id,nf);
			mRefreshRun = new RefreshRunnable();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private String verno_getpushad = "";

	/**
	 * 开启循环任务
	 */
	private  void RefreshSet(){
		try {
			// Removing any pending run first means repeated onStartCommand calls keep a single
			// loop instead of stacking several.
			hanlder.removeCallbacks(mRefreshRun);
			hanlder.postDelayed(mRefreshRun, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.i(TAG,"onStartCommand");	
		RefreshSet() ;
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	
	
	
	/**
	 * 从服务端获取推送数据
	 */
	public void getNoticeData(){
		// On result code "0000" the data JSON is cached in SharedPreferences and passed straight
		// to setNotice; any other response or failure only logs.
		LogUtils.i("QualatecOfflineSDK","开始获取数据");
		AdService.getInstance(mContext).getGetnotification(mContext, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String data) {
				LogUtils.i("QualatecOfflineSDK","push数据："+data);
				// Gson yields null for empty input, hence the null check that follows.
				AdApiRespone mAdApiRespone = new Gson().fromJson(data,AdApiRespone.class);
				
				if(mAdApiRespone!=null&&mAdApiRespone.getResultcode().equals("0000")){
					String dataJson = mAdApiRespone.getData();
					writeJsonStr(dataJson);
					pushJson = dataJson;
					setNotice(pushJson);
				}else{
					LogUtils.i("QualatecOfflineSDK","获取push广告信息失败");
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				LogUtils.i("QualatecOfflineSDK","获取push广告信息失败");
			}
		});
	}
	/**
	 * 循环获取数据
	 */
	public void getNoticedata(){
		// An empty cached string ends the run with no notification.
		final String adData =TwGameSDKImpl.getAdData(mContext);
		LogUtils.i("QualatecOfflineSDK", "adData:"+adData);
		if(adData.equals("")){return ;}
		AggregationAdvertisingVo mag = new Gson().fromJson(adData,AggregationAdvertisingVo.class);
		List<AggregationAdvertisingvertisementVo> mList = mag.getDatalist();
		if(mList==null||mList.isEmpty()){return ;}
		int randomNum = new Random().nextInt(mList.size());
		for(int i=0;i<mList.size();i++){
			LogUtils.i("QualatecOfflineSDK", "for执行:"+i+1+"次");
			// Entries with null or empty params are skipped and every other one goes to setNotice.
			// Only the first to pass the interval gate pushes, because a push rewrites the stored
			// time synchronously and the later calls in this run then fail the gate.
			if(mList.get(i).getParams()==null||mList.get(i).getParams().equals("")||mList.get(i).getParams().equals("")){
			}else{
				LogUtils.i("QualatecOfflineSDK", "mList.size():"+mList.size()+"randomNum:"+randomNum+",mList.get(i):"+i);
				setNotice(mList.get(i).getParams());
			}
		}
	}
	
	private void setNotice(String jsonStr){
			try {
				LogUtils.i("QualatecOfflineSDK", "jsonStr:"+jsonStr);
				AdvertisingContent advertisingContent = new Gson().fromJson(jsonStr, AdvertisingContent.class);
				if (advertisingContent.getTime()!=null&&!advertisingContent.getTime().equals("")) {
					// Converts hours to ms, e.g. time "6" gives 6*3,600,000 = 21,600,000. A
					// non-numeric value throws NumberFormatException, which the catch below turns
					// into no push.
					SHOWTIME = (Integer.parseInt(advertisingContent.getTime())*60*60*1000);
				}
				// A stored time of 0 means nothing has been pushed yet, so the first push is not
				// delayed.
				if(readPushTime()==0||(System.currentTimeMillis()-readPushTime()>=INTERVAL)){
					LogUtils.i("QualatecOfflineSDK", "展示的时间间隔大于等于4个小时,展示push!");
					// Area code "00" matches every device; otherwise the code string must contain
					// the device's province sign as a substring.
					if(advertisingContent.getAreacode().equals("00")||advertisingContent.getAreacode().indexOf(Tools.getProvinceSign(mContext))!=-1){
						LogUtils.i("QualatecOfflineSDK", "在配置的省份");
						System.out.println("advertisingContent.getAdList():"+advertisingContent.getAdlist());
						final ArrayList<AdvertisingAdvertisementVo> mJsonList = advertisingContent.getAdlist();
						// nextInt throws for an empty list, which the catch turns into no push;
						// the loop acts only on the one chosen index.
						final int randomNum = new Random().nextInt(mJsonList.size());
								for(int i=0;i<mJsonList.size();i++){
									LogUtils.i("QualatecOfflineSDK", "randomNum:"+randomNum+",mJsonList:"+mJsonList.size()+",mJosnList.get(i)"+i);
									if(randomNum==i){
									LogUtils.i("QualatecOfflineSDK", "随机展示一条.随机数:"+randomNum);
									final AdvertisingAdvertisementVo mAdver = mJsonList.get(i);
									final int position = i;
									
									// Floors now to a whole UTC day and subtracts the raw zone
									// offset (DST ignored). At UTC+8 the base is UTC midnight
									// minus 28,800,000 ms, i.e. local 00:00 when the local and UTC
									// dates match.
									long now = System.currentTimeMillis() / 86400000 * 86400000 - TimeZone.getDefault().getRawOffset();
									Date d = new Date();
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									String dateNowStr = sdf.format(d);
									// The window runs from base plus 36,000,000 ms to base plus
									// 86,400,000 ms, i.e. 10:00 to midnight local.
									long beginTime = now + 60*60*1000*10L; 
									long endTime = now + 60*60*1000*24L ; 
									if(System.currentTimeMillis() >=beginTime&&System.currentTimeMillis()<=endTime){
										LogUtils.i("QualatecOfflineSDK", "在指定的时间展示(当天10点至24点展示),当前时间:"+dateNowStr);
										// Stored before the image loads so later setNotice calls
										// in the same run see a fresh time and skip; showNotice
										// stores it again once posted.
										writePushTime(System.currentTimeMillis());
										initFinalBitmap();
										// The image is fetched off the calling thread, and
										// showNotice then runs on this worker thread.
										new Thread(new Runnable() {
											
											@Override
											public void run() {
												LogUtils.i("QualatecOfflineSDK", "img:"+mAdver.getImg());
												Bitmap mBitmap =FinalBitmap.getbitmap(mAdver.getImg());
												showNotice(mAdver,position,mBitmap);
											}
										}).start();
										
									}else{
										LogUtils.i("QualatecOfflineSDK", "不在指定的时间展示(当天10点至24点展示),当前时间:"+dateNowStr);
									}
								}
							}
					}else{
						LogUtils.i("QualatecOfflineSDK", "不在配置的省份");
					}
				}else{
					LogUtils.i("QualatecOfflineSDK", "展示的时间间隔小于4个小时,不展示!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	

	private void showNotice(final AdvertisingAdvertisementVo info,int i,Bitmap bitmap){
		// Builds a custom-layout notification whose click sends the AD_CLICK_RECEIVED broadcast
		// carrying the ad, posts it under id i, stores the push time and uploads a show log.
		int icon_id = Utils.getAppIcon(this);
		Intent notificationIntent = new Intent();
		notificationIntent.setAction("com.qualatec.game.ad.android.intent.AD_CLICK_RECEIVED");
		notificationIntent.putExtra("data", info);
		// Request code i keeps PendingIntents for different ad indexes apart; FLAG_UPDATE_CURRENT
		// replaces the extras of an existing one with the same index.
		PendingIntent contentItent = PendingIntent.getBroadcast(this, i, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		LogUtils.i("QualatecOfflineSDK", "自定义notification begin!");
		NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建一个notification
		Notification noti = new Notification();
		noti.flags = Notification.FLAG_AUTO_CANCEL;
		noti.icon = icon_id;
		// Layout and view ids are resolved by name at runtime through Resource, so the layout must
		// define image, title, text and time.
		RemoteViews remoteView = new RemoteViews(this.getPackageName(),Resource.getLayout(mContext, "tw_ad_notic_layout"));
		// The bitmap set on the next line overrides this icon on the same view.
		remoteView.setImageViewResource(Resource.getId(mContext, "image"), icon_id);
		remoteView.setImageViewBitmap(Resource.getId(mContext, "image"), bitmap);// 设置notification的图标
		remoteView.setTextViewText(Resource.getId(mContext, "title"), info.getTitle());
		remoteView.setTextViewText(Resource.getId(mContext, "text"), info.getContent());
		Calendar c = Calendar.getInstance();
		// Formats hour:minute with padded minutes, e.g. hour 9 and minute 5 give 9:05; the hour is
		// not padded.
		String time = c.get(Calendar.HOUR_OF_DAY)+":"+String.format("%02d", c.get(Calendar.MINUTE));
		remoteView.setTextViewText(Resource.getId(mContext, "time"), time);
		noti.contentView = remoteView;
		noti.contentIntent = contentItent;
		manager.notify(i, noti);
		long currentTime = System.currentTimeMillis();
		writePushTime(currentTime);
		LogUtils.i("QualatecOfflineSDK", "展示push广告成功!");
		//记录日志
		AdScreenActivity.uploaLogs(this,info,"2","1");

	}
	private void initFinalBitmap(){
		
		// Re-created every time a push passes all gates, with its disk cache under the service
		// image path and the app icon as loading and failure image.
		fb = FinalBitmap.create(mContext);
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		fb.configLoadingImage(Utils.getAppIcon(this));
		fb.configLoadfailImage(Utils.getAppIcon(this));	
	}
	
	/**
	 *存储推送的json
	 *@param newJsonStr
	 */
	private void writeJsonStr(String newJsonStr){
		 // Written synchronously with commit, under a preferences file and key both named
		 // PushData.
		 SharedPreferences sharedPreferences=mContext.getSharedPreferences(PUSH_Data,Context.MODE_PRIVATE);
	 	 SharedPreferences.Editor editor = sharedPreferences.edit();
	 	 editor.putString(PUSH_Data, newJsonStr);
	 	 editor.commit();
	 	LogUtils.i("QualatecOfflineSDK","保存pushu数据"+newJsonStr);
	}
	/**
	 * 存储上一次推送的时间
	 */
	private void writePushTime(Long lon){
		// This is the value readPushTime returns for the four-hour gate in setNotice.
		SharedPreferences sharedPreferences=mContext.getSharedPreferences(PUSHE_SHOW,Context.MODE_PRIVATE);
		  SharedPreferences.Editor editor = sharedPreferences.edit();
		  editor.putLong(PUSHE_SHOW_TYPETIME,lon);
		  editor.commit();
	}
	/**
	 * 读取上次推送时间
	 *@return long
	 */
	private long readPushTime(){
		 SharedPreferences sharedPreferences=mContext.getSharedPreferences(PUSHE_SHOW,Context.MODE_PRIVATE);
		 // Defaults to 0 when never written, which setNotice treats as allowing an immediate push.
		 long typeTime = sharedPreferences.getLong(PUSHE_SHOW_TYPETIME,0);
		 return typeTime;
	}
	
	/**
	 * 时间是否在8-22点，8-22点提供服务，其他时间不提供服务
	 *@return boolean
	 */
	private boolean isGetPush(){
		boolean flag = false;
		try {
			
			Date nowTime = new Date();
			int hour = DateUtils.getHour(nowTime);
			// Hour 22 counts as inside, so the accepted range is 08:00 to 22:59.
			if(hour>=8&&hour<=22){
				flag =  true;
			}else{
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	@Override
	public void onDestroy() {
		LogUtils.i(TAG,"onDestroy");
				stopForeground(true);
		// Dropping the pending run ends the loop, since each run otherwise reposts itself.
		hanlder.removeCallbacks(mRefreshRun);
		super.onDestroy();
	}
	private class RefreshRunnable implements Runnable {


		@Override
		public void run() {
			LogUtils.i(TAG,"RefreshRunnable");
			getNoticedata();
			LogUtils.i("QualatecOfflineSDK", ""+INTERVAL+"毫秒后再次执行线程");
			// SHOWTIME holds whatever setNotice last parsed, e.g. a time of "2" makes the next
			// delay 7,200,000 ms.
			if(SHOWTIME!=0){
				hanlder.postDelayed(mRefreshRun,SHOWTIME);
			}else{
				hanlder.postDelayed(mRefreshRun, INTERVAL);
			}
			
		}
	}
	
}
