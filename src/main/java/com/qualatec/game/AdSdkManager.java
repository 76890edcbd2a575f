/*
 * Entry point of the ad SDK: a lazily created singleton bound to the application context. It loads
 * configuration into AdConfig, registers the device with the server, starts the push service, and
 * shows splash and quit-game ads. initAdSdk has to run first: it sets the app and channel ids,
 * reads settings from assets, uploads terminal info and starts AdPushService. uploadTerminalInfo
 * stores the server's terminal id and version in AdConfig and shared preferences. checkIsTid
 * reuses that id, so requests that need a terminal id can wait for registration.
 */
package com.qualatec.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.FragmentManager;

import com.qualatec.android.common.ShowScreen;
import com.qualatec.android.common.SyncVersion;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.bean.TerminalReqBean;
import com.qualatec.game.bean.json.UploadTerminalJson;
import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.listener.AdSdkInitListener;
import com.qualatec.game.listener.TwAdInitListener;
import com.qualatec.game.listener.TwQuitGameCallback;
import com.qualatec.game.service.AdPushService;
import com.qualatec.game.service.AdService;
import com.qualatec.game.service.ServiceUtils;
import com.qualatec.twgame.tools.ICCID;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.game.tools.SPUtils;
import com.qualatec.twgame.tools.Tools;
import com.qualatec.game.ui.QuitGameDialog;
import com.qualatec.game.ui.QuitGameFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class AdSdkManager {
	/**
	 * The first getInstance call creates this instance and later calls reuse it; the Context
	 * passed to later calls is ignored.
	 */
	private static AdSdkManager mAdManager;

	private Context mContext;
	private QuitGameDialog mQuitDialog;
	private QuitGameFragment mQuitFragment;
	
	/**
	 * These per-interface version strings are sent with requests. uploadTerminalInfo replaces
	 * verno_uploadterminalinfo with the value returned by the server.
	 */
	public String verno_uploadterminalinfo = "";
	public String verno_gettablead = "";
	public String verno_getpushad = "";
	public String verno_checkappversion = "";
	
	public final static boolean isTest=true;
	
	private String QuitTag = "QuitTag";

	public AdSdkManager(Context context) {
		// Only the application context is kept, so the singleton holds no reference to an
		// Activity.
		mContext = context.getApplicationContext();
	}

	public static AdSdkManager getInstance(Context context) {
		if (mAdManager == null) {
			mAdManager = new AdSdkManager(context);
		}
		return mAdManager;
	}

	/**
	 * Reads the ad position ids from a JSON object in the asset twAdConfig.ini. Any read or parse
	 * error, including a missing key, resets all three ids to empty strings. It then takes the
	 * stored terminal id, generating a UUID when none is stored, and loads the saved interface
	 * versions.
	 */
	private void initData() {
		// 读adpid广告id相关
		try {
			InputStreamReader inputReader = new InputStreamReader(mContext.getResources().getAssets()
					.open("twAdConfig.ini"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			// Lines are joined without separators before the text is parsed as JSON.
			while ((line = bufReader.readLine()) != null)
				Result += line;
			JSONObject configObject;
			configObject = new JSONObject(Result);
			AdConfig.adpid_push = configObject.getString(AdConfig.META_TWAD_PUSH_ADPID);
			AdConfig.adpid_exit = configObject.getString(AdConfig.META_TWAD_EXIT_ADPID);
			AdConfig.adpid_screen = configObject.getString(AdConfig.META_TWAD_SCREEN_ADPID);

		} catch (Exception e) {
			e.printStackTrace();
			AdConfig.adpid_push = "";
			AdConfig.adpid_exit = "";
			AdConfig.adpid_screen = "";
		}
		AdConfig.devid = AdConfig.appid;
		SharedPreferences sp = SPUtils.getSharedPreferences(mContext, AdConfig.CONFIG_NAME);
		AdConfig.tid = sp.getString(AdConfig.Config_tid,Tools.genarateUUID());
		verno_uploadterminalinfo = sp.getString(AdConfig.verno_uploadterminalinfo, "");
		verno_gettablead = sp.getString(AdConfig.verno_gettablead, "");
		verno_getpushad = sp.getString(AdConfig.verno_getpushad, "");
		verno_checkappversion = sp.getString(AdConfig.verno_checkappversion, "");
	}

	public void initAdSdk(AdSdkInitListener listener,String appId,String cId) {
		// String.valueOf turns a null id into the text "null" instead of throwing.
		AdConfig.appid = String.valueOf(appId);
		AdConfig.cid = String.valueOf(cId);
		// This calls the public initData(Context), which reads sdkverno, type, devid and
		// screenadpid from TwAdSetting.xml.
		initData(mContext);
		// Passing null as the TwAdInitListener means only the AdSdkInitListener hears the upload
		// result.
		uploadTerminalInfo(null, listener);
		SyncVersion.getVersion(mContext);
		startPushService();
	}

	public void initData(Context context) {
		AdConfig.sdkverno=Tools.getValueFromAssetsByParamName(context, "TwAdSetting.xml", "sdkverno");
		AdConfig.type=Tools.getValueFromAssetsByParamName(context, "TwAdSetting.xml", "type");
		AdConfig.devid=Tools.getValueFromAssetsByParamName(context, "TwAdSetting.xml", "devid");
		AdConfig.adpid_screen=Tools.getValueFromAssetsByParamName(context, "TwAdSetting.xml", "screenadpid");
		// A new UUID replaces tid on every call, regardless of any id stored earlier.
		AdConfig.tid=Tools.genarateUUID();
		LogUtils.i("OfflineAdSDK", "TWsdk initData:sdkverno:"+AdConfig.sdkverno+",type:"+AdConfig.type+",devie:"+AdConfig.devid+",adpidScreen:"+AdConfig.adpid_screen);
	}


	public void showAdScreen(Activity context,final AdScreenListener listener) {
		// Without a connection, the listener's onFailed receives whatever ErrorCode.getErrorMsg
		// returns.
		if (Tools.haveInternet(context)) {
			ShowScreen.getAdShowJson(context,listener);
		} else {
			listener.onFailed(ErrorCode.getErrorMsg(mContext, "没有连接网络!"));
		}
	}

	/**
	 * 请求退出游戏接口
	 * @param context
	 * @param quitGameCallback
	 */
	public void quitGame(Activity context, TwQuitGameCallback quitGameCallback) {
		// Each call creates a new dialog, and its reference replaces any earlier one held in
		// mQuitDialog.
		mQuitDialog = new QuitGameDialog(context);
		mQuitDialog.setQuitGameCallback(quitGameCallback);
		mQuitDialog.show();
	}

	public void quitGame(FragmentManager manager, String adpid, TwQuitGameCallback quitGameCallback) {
		mQuitFragment= QuitGameFragment.getInstance(adpid);
		mQuitFragment.setQuitGameCallback(quitGameCallback);
		// The fragment is shown under the tag QuitTag, and the flag false is passed through to
		// QuitGameFragment.show.
		mQuitFragment.show(false,manager, QuitTag);
	}

	/**
	 * Sends device details with the stored upload version. On an accepted response, AdConfig.tid
	 * is set before callBack runs, so code resumed through checkIsTid already sees the new id. The
	 * id and version are persisted before listener.onSuccess runs. A rejected response or a failed
	 * request reports false to callBack and calls the matching failure method on listener; either
	 * callback may be null.
	 */
	private void uploadTerminalInfo(final TwAdInitListener callBack, final AdSdkInitListener listener) {
		TerminalReqBean reqBean = new TerminalReqBean();
		reqBean = ServiceUtils.comJson(mContext, reqBean);
		reqBean.setImei(Tools.getImei(mContext));
		ICCID imsiInfo = new ICCID(mContext);
		String Iccid = imsiInfo.getIccid();
		reqBean.setIccid(Iccid);
		reqBean.setManufacturer(android.os.Build.BRAND);//硬件制造商
		reqBean.setTname(android.os.Build.DEVICE); //设备名
		reqBean.setTsysname(android.os.Build.VERSION.RELEASE);//系统名称
		reqBean.setTsysversion(String.valueOf(android.os.Build.VERSION.SDK_INT)); //系统版本
		reqBean.setModelno(android.os.Build.MODEL);//型号
		reqBean.setVerno(verno_uploadterminalinfo);
		AdService.getInstance(mContext).uploadTerminalInfo(reqBean, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				UploadTerminalJson json = ServiceUtils.JsonToBean(t, UploadTerminalJson.class);
				if (ServiceUtils.handleSuccess(mContext,json)) {
					AdConfig.tid = json.getTid();
					if (callBack != null) {
						callBack.onResult(true);
					}
					SPUtils.put(mContext, AdConfig.CONFIG_NAME, AdConfig.Config_tid, json.getTid());
					SPUtils.put(mContext, AdConfig.CONFIG_NAME, AdConfig.verno_uploadterminalinfo, json.getVerno());
					verno_uploadterminalinfo = json.getVerno();
					if (listener != null) {
						listener.onSuccess();
					}
				} else {
					if (callBack != null) {
						callBack.onResult(false);
					}
					if (listener != null) {
						listener.onFailedToResult(json.getResultcode(), json.getResultmsg());
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onResult(false);
				}
				if (listener != null) {
					listener.onFailedToRequest(t, errorNo, strMsg);
				}
			}
		});
	}
	
	private void startPushService(){
		Intent service = new Intent(mContext,AdPushService.class); 
		// Calling startService on a running service delivers another start request to it rather
		// than creating a second instance.
		mContext.startService(service); 
	}

	// 推送广告
	public void showPushAd() {
		// Push ads are shown by AdPushService, so this method only starts that service or sends it
		// another start request.
		startPushService();
	}

	public void checkIsTid(final TwAdInitListener callBack) {
		// Any non-empty tid counts as registered. Otherwise the terminal upload runs, and its
		// outcome is passed to callBack.
		if (!"".equals(AdConfig.tid) && AdConfig.tid != null) {
			callBack.onResult(true);
		} else {
			uploadTerminalInfo(callBack, null);
		}
	}
}
