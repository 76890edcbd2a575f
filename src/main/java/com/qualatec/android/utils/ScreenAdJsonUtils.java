/*
 * Fetches splash-screen ad data and the push notice from AdService, turns the server's string
 * responses into beans and caches the latest results in static fields. getScreenAdJson builds a
 * request from the screen ad position id and the stored interface version, then hands the parsed
 * ScreenAdJson to the caller. getImageUrl extracts the first entry's image from such a response.
 * getNoticeBean first makes sure a terminal id exists through AdSdkManager.checkIsTid, and only
 * then requests the push notice.
 */
package com.qualatec.android.utils;

import android.content.Context;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.AdConfig;
import com.qualatec.game.AdSdkManager;
import com.qualatec.game.ErrorCode;
import com.qualatec.game.bean.BaseReqBean;
import com.qualatec.game.bean.NoticeBean;
import com.qualatec.game.bean.ScreenBean;
import com.qualatec.game.bean.json.NoticeJson;
import com.qualatec.game.bean.json.ScreenAdJson;
import com.qualatec.game.listener.TwAdInitListener;
import com.qualatec.game.service.AdService;
import com.qualatec.game.service.ServiceUtils;
import com.qualatec.game.tools.MJDes;

public class ScreenAdJsonUtils {
	/**
	 * Holds the last parsed screen response. It is overwritten on every successful fetch, stays
	 * null until then, and is not cleared on failure.
	 */
	public static ScreenAdJson screenAdJson = null;
	/**
	 * Holds the last push notice. It is reset to null whenever a response arrives, so it stays
	 * null when the server rejects the request or the list is empty.
	 */
	public static NoticeBean noticeBean = null;
	/**
	 * 获取启屏广告信息
	 */
	public static void getScreenAdJson(Context context, final AjaxCallBack<ScreenAdJson> callBack) {
		BaseReqBean reqBean = new BaseReqBean();
		// The bean returned by comJson is the one that gets sent, so the setters below apply to
		// that instance.
		reqBean = ServiceUtils.comJson(context, reqBean);
		reqBean.setAdpid(AdConfig.adpid_screen);
		// verno_gettablead is a public field of the AdSdkManager singleton and starts as an empty
		// string.
		reqBean.setVerno(AdSdkManager.getInstance(context).verno_gettablead);
		System.out.println("mAdpid is "+reqBean.getAdpid());
		AdService.getInstance(context.getApplicationContext()).getAdScreenInfo(reqBean, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				ScreenAdJson json = ServiceUtils.JsonToBean(t, ScreenAdJson.class);
				// The result code is not checked here, so a rejected response is still cached and
				// passed on; getImageUrl or the caller must validate it.
				screenAdJson = json;
				callBack.onSuccess(json);
			};
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * 获取启屏广告返回的url地址
	 */
	public static String getImageUrl(ScreenAdJson screenAdJson,Context context) {
		String imageUrl = "";
		// An empty string is returned unless the response passes handleSuccess and has at least
		// one entry. Only the first entry's img1_v is used, so a two-entry list yields the first
		// image.
		if (screenAdJson != null&& ServiceUtils.handleSuccess(context,screenAdJson)) {
			if (screenAdJson.getDatalist() != null && screenAdJson.getDatalist().size() > 0) {
				ScreenBean screenBean = screenAdJson.getDatalist().get(0);
				imageUrl = screenBean.getImg1_v();
			}
		}
		return imageUrl;
	}
	
	public static void getNoticeBean(final Context context, final AjaxCallBack<NoticeBean> callBack){
		
		// checkIsTid answers at once when AdConfig.tid is set; otherwise it uploads terminal info
		// first and answers with the outcome of that upload.
		AdSdkManager.getInstance(context).checkIsTid(new TwAdInitListener() {
			
			@Override
			public void onResult(boolean result) {
				if (result) {
					BaseReqBean reqBean = new BaseReqBean();
					reqBean = ServiceUtils.comJson(context, reqBean);
					reqBean.setVerno(AdSdkManager.getInstance(context).verno_gettablead);
					reqBean.setAdpid(AdConfig.adpid_push);
					AdService.getInstance(context.getApplicationContext()).getPushNoticeAdInfo(reqBean, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							try {
								// The decrypted body is only printed. A decryption exception is
								// caught so that parsing below still runs on the raw string t.
								System.err.println("TAG=ScreenAdJsonUtils---返回的数据--"+MJDes.decrypt(t));
							} catch (Exception e) {
								e.printStackTrace();
							} 
							NoticeJson json = ServiceUtils.JsonToBean(t, NoticeJson.class);
							noticeBean = null;
							if (ServiceUtils.handleSuccess(context,json)) {
								if (json.getDatalist() != null && json.getDatalist().size() > 0) {
									noticeBean = json.getDatalist().get(0);
								}
							}
							// onSuccess is called even when no notice was found, and then it
							// receives null.
							callBack.onSuccess(noticeBean);
						};
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							callBack.onFailure(t, errorNo, strMsg);
						}
					});
				} else {
					// Without a terminal id the caller gets onFailure with no throwable, error
					// number 0 and the localized no-tid message.
					callBack.onFailure(null, 0, ErrorCode.getErrorMsg(context, ErrorCode.ERROR_NO_TID));
				}
			}
		});
		
	}

}
