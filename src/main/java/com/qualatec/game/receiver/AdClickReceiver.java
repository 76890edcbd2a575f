/*
 * Handles the ad-click broadcast whose intent AdPushService builds, with the clicked ad carried as
 * the serializable "data" extra. It logs the click, asks AdUtils which action applies, then
 * downloads the app, opens a web page, or launches an app. urlParams builds the query suffix added
 * to web pages, which carries the device IMEI and, when a stored user record exists, its userid.
 */
package com.qualatec.game.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qualatec.android.utils.Utils;
import com.qualatec.game.PathConfig;
import com.qualatec.game.bean.AdvertisingAdvertisementVo;
import com.qualatec.game.tools.AdUtils;
import com.qualatec.twgame.tools.Tools;
import com.qualatec.game.tools.DownFileTool;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.game.ui.AdScreenActivity;

import org.json.JSONObject;

public class AdClickReceiver extends BroadcastReceiver{
	private final static  String  TAG = "AdClickReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.i(TAG,"AdClickReceiver");
		String action = intent.getAction();
		//广告点击
		if("com.qualatec.game.ad.android.intent.AD_CLICK_RECEIVED".equals(action)){
			AdvertisingAdvertisementVo info = (AdvertisingAdvertisementVo) intent.getSerializableExtra("data");
			if(info==null){
				LogUtils.i(TAG, "info is null ");
				return;
			}
			// The click is reported before any branch runs, so it is logged even when a branch
			// below returns early.
			AdScreenActivity.uploaLogs(context,info,"2","2");
			int type = AdUtils.getAdClickAction(context, info.getUrl(), info.getOpenappurl(), info.getDownappurl());
			if(type == 0){
				//下载服务
				if(info.getDownappurl()==null||"".equals(info.getDownappurl())){
					return;
				}
				String downUrl = info.getDownappurl();
				String filePath = PathConfig.getServiceDownPath();
				// Saves under the last path segment, e.g. a URL ending in /apps/game.apk is saved
				// as game.apk.
				String saveName = downUrl.substring(downUrl.lastIndexOf("/")+1, downUrl.length());
				DownFileTool.downFile(context, info.getDownappurl(),
						filePath, saveName);
			}else if(type == 1){
				//打开网页
				if(info.getUrl()==null||"".equals(info.getUrl())){
					return;
				}
				String openBrowserUrl = info.getUrl()+urlParams(context);
				LogUtils.i(TAG, "openBrowserUrl:"+openBrowserUrl);
				AdUtils.openBrowser(context,openBrowserUrl );
			}else if(type == 2){
				//打开应用
				if(Utils.isRunningForeground(context)) return;
				String packageName = info.getOpenappurl();
				AdUtils.openApp(context,packageName );
			}
		}
	}
	
	public static String urlParams(Context context){
		String imei = Tools.getImei(context);
		StringBuffer url = new StringBuffer();
		url.append("?imei="+imei);
		try {
			// Any exception here, such as a failed cast or JSON parse, is swallowed, so the result
			// is then just ?imei=<value>.
			if(!getUserInfoP((Activity)context).equals("")&&getUserInfoP((Activity)context)!=null){
				String userid = new JSONObject(getUserInfoP((Activity)context)).getString("userid");
				url.append("&userid="+userid);
			}
		} catch (Exception e) {
		}
		return url.toString();
	}
	 public static String getUserInfoP(Activity activity) {
	        SharedPreferences sharedata = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	        return sharedata.getString("userInfoKey", "");
	    }
}
