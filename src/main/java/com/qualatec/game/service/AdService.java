/*
 * Wraps the ad backend calls and the local ad store on one service object. Outgoing requests take
 * two forms: JSON request beans are DES-encrypted by postData into a single "message" field, while
 * the version and notification calls send plain form parameters, the version ones signed with an
 * MD5 "mac". Screen ads, push notices and access logs are kept in the "AdDB" database through the
 * FinalDb handle. Access logs are saved with isPost 0, read back ten at a time by loadAccessLog,
 * and then written back with updateAccessLog or updateAccessLogList.
 */
package com.qualatec.game.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.qualatec.android.FinalDb;
import com.qualatec.android.FinalHttp;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.AjaxParams;
import com.qualatec.game.AdConfig;
import com.qualatec.game.ServerPath;
import com.qualatec.game.bean.AccessLogBean;
import com.qualatec.game.bean.AccessLogReqBean;
import com.qualatec.game.bean.BaseReqBean;
import com.qualatec.game.bean.NoticeBean;
import com.qualatec.game.bean.ScreenBean;
import com.qualatec.game.bean.TerminalReqBean;
import com.qualatec.game.bean.UploadAppsReqBean;
import com.qualatec.game.tools.DateUtils;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.game.tools.MJDes;
import com.qualatec.twgame.tools.StringEncryptUtil;
import com.qualatec.twgame.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class AdService {
	private static final String TAG = "AdService";

	/**
	 * Process-wide instance. It is created lazily by getInstance and is then reused for every
	 * later context.
	 */
	private static AdService mAdService;
	private FinalHttp fh;
	private Context context;
	private FinalDb fd;
	/**
	 * Shared form parameters. When this is non-null, getAjaxParams returns this same object
	 * instead of building a new one.
	 */
	public static AjaxParams ajaxParams;

	/**
	 * 获取service的实例对象
	 * 
	 * <p>
	 * Title: 使用本类的方法前必须先使用本方法
	 * </p>
	 * 
	 * @param context
	 * @return
	 */
	public static AdService getInstance(Context context) {

		// The application context is stored rather than the caller's context, so the cached
		// service never keeps an Activity alive.
		if (mAdService == null) {
			mAdService = new AdService(context.getApplicationContext());
		}

		return mAdService;
	}

	/**
	 * 设置ajax 提交的公用参数
	 * 
	 * @param context
	 * @return
	 */
	public static AjaxParams getAjaxParams(Context context) {
		AjaxParams params = null;

		// While ajaxParams is null, each call builds a new parameter set with a fresh tid. Callers
		// that add adpid or mac therefore only touch their own copy; once ajaxParams is set, those
		// puts land on the shared object.
		if (ajaxParams == null) {
			params = new AjaxParams();

			params.put("sdkverno", AdConfig.sdkverno);
			params.put("type", AdConfig.type);
			params.put("devid", AdConfig.devid);
			params.put("tid", Tools.genarateUUID());
			params.put("appid", AdConfig.appid);
			params.put("cid", AdConfig.cid);

			params.put("areacode", Tools.getProvinceSign(context));
			params.put("mobileoper", Tools.getOperatorSign(context));
		} else {
			params = ajaxParams;
		}

		return params;
	}

	public AdService(Context context) {
		this.context = context;
		fh = new FinalHttp();
		fd = FinalDb.create(context, "AdDB", 1);
	}

	/**
	 * 发送普通数据 请求
	 * 
	 * @param url
	 * @param jsonStr
	 * @param callBack
	 */
	public <T> void postData(String url, String jsonStr,
			final AjaxCallBack<T> callBack) {
		// If encryption throws, message stays "" and the request is still posted with an empty
		// "message" field.
		String message = "";

		LogUtils.i(TAG, "jsonStr:" + jsonStr);

		try {
			message = MJDes.encrypt(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AjaxParams p = new AjaxParams();
		p.put("message", message);

		fh.post(url, p, callBack);
	}

	/**
	 * 上传 广告 版本（签名）
	 * 
	 * @param context
	 * @param url
	 * @param callBack
	 */
	public <T> void postAdVersion(Context context, String url,
			final AjaxCallBack<T> callBack) {
		AjaxParams params = getAjaxParams(context);

		params.put("adpid", AdConfig.adpid_screen);

		// The signed fields are collected separately so that they can be sorted. The TreeMap
		// orders the keys alphabetically before createMd5Sign builds the mac from them.
		Map<String, String> map = new HashMap<String, String>();

		map.put("sdkverno", AdConfig.sdkverno);
		map.put("type", AdConfig.type);
		map.put("devid", AdConfig.devid);
		map.put("tid", Tools.genarateUUID());
		map.put("appid", AdConfig.appid);
		map.put("cid", AdConfig.cid);
		map.put("adpid", AdConfig.adpid_screen);
		map.put("areacode", Tools.getProvinceSign(context));
		map.put("mobileoper", Tools.getOperatorSign(context));

		// 创建签名
		String mac = StringEncryptUtil.createMd5Sign("1", new TreeMap<String, String>(map));
		params.put("mac", mac);

		fh.post(url, params, callBack);
	}

	/**
	 * 获取 广告 版本（签名）
	 * 
	 * @param context
	 * @param url
	 * @param callBack
	 */
	public <T> void getAdVersion(Context context, String url,
			final AjaxCallBack<T> callBack) {
		AjaxParams params = getAjaxParams(context);

		// Same signing steps as postAdVersion. The only difference is that the request goes out as
		// a GET.
		params.put("adpid", AdConfig.adpid_screen);

		Map<String, String> map = new HashMap<String, String>();

		map.put("sdkverno", AdConfig.sdkverno);
		map.put("type", AdConfig.type);
		map.put("devid", AdConfig.devid);
		map.put("tid", Tools.genarateUUID());
		map.put("appid", AdConfig.appid);
		map.put("cid", AdConfig.cid);
		map.put("adpid", AdConfig.adpid_screen);
		map.put("areacode", Tools.getProvinceSign(context));
		map.put("mobileoper", Tools.getOperatorSign(context));

		// 创建签名
		String mac = StringEncryptUtil.createMd5Sign("1", new TreeMap<String, String>(map));
		params.put("mac", mac);

		fh.get(url, params, callBack);
	}

	/**
	 * 上传日志
	 * 
	 * @param context
	 * @param url
	 * @param mjObject
	 * @param callBack
	 */
	public <T> void postUploadLogs(Context context, String url,
			JSONObject mjObject, final AjaxCallBack<T> callBack) {

		LogUtils.i("QualatecOfflineSDK", "mjObjectStr:" + mjObject.toString() + ",url:" + url);

		// Unlike postData, the JSON object is handed to FinalHttp as-is, without DES encryption.
		fh.post(url, mjObject, callBack);
	}

	/*
	 * 发送通知开关
	 */
	public <T> void postGetnotification(Context context,
			final AjaxCallBack<T> callBack) {
		AjaxParams mAjaxParams = getAjaxParams(context);
		fh.post(
				"http://adapi.example/ad-api/notifications",
				mAjaxParams, callBack);
	}

	/*
	 * 获取通知开关
	 */
	public <T> void getGetnotification(Context context,
			final AjaxCallBack<T> callBack) {
		AjaxParams mAjaxParams = getAjaxParams(context);
		fh.get(
				"http://adapi.example/ad-api/notifications",
				mAjaxParams, callBack);
	}

	/**
	 * 上传终端信息
	 * 
	 * @param info
	 * @param callBack
	 */
	public <T> void uploadTerminalInfo(TerminalReqBean info,
			AjaxCallBack<T> callBack) {

		// The whole bean is serialised and encrypted by postData, so its fields must already be
		// filled in, for example by ServiceUtils.comJson.
		String jsonStr = new Gson().toJson(info);

		postData(ServerPath.SERVER_UPLOADTERMINALINFO, jsonStr, callBack);

	}

	/**
	 * 获取广告信息
	 * 
	 * @param info
	 * @param callBack
	 */
	public <T> void getAdScreenInfo(BaseReqBean info, AjaxCallBack<T> callBack) {

		String jsonStr = new Gson().toJson(info);

		// The JSON round trip gives a new BaseReqBean. Setting appverno below therefore leaves the
		// caller's object unchanged.
		info = new Gson().fromJson(jsonStr, BaseReqBean.class);

		String appVerno = "";

		// The version name falls back to "" when the package lookup fails. getPackageCode runs a
		// second time when it succeeds.
		if (getPackageCode() != null) {
			appVerno = getPackageCode();
		}

		info.setAppverno(appVerno);

		jsonStr = new Gson().toJson(info);

		postData(ServerPath.SERVER_GETTABLEAD, jsonStr, callBack);

	}

	/**
	 * Returns the versionName of this app's own package. It returns null if the package manager
	 * cannot find the package.
	 */
	private String getPackageCode() {
		String versionName = null;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * 保存屏幕广告信息信息
	 * 
	 * @param list
	 * @return
	 */
	public boolean saveScreenAdInfo(List<ScreenBean> list) {
		boolean isSuccess = false;

		try {

			if (list != null) {

				int count = list.size();

				// The stored ads are replaced only when new ones arrive. An empty list keeps the
				// old rows and still returns true, while a null list returns false.
				if (count > 0) {
					fd.deleteAll(ScreenBean.class);
				}

				for (int i = 0; i < count; i++) {
					fd.save(list.get(i));

				}

				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;

	}

	/**
	 * 加载屏幕广告信息信息
	 * 
	 * @return
	 */
	public List<ScreenBean> loadScreenAdInfo() {
		List<ScreenBean> list = null;

		try {
			list = fd.findAll(ScreenBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;

	}

	/**
	 * 获取推送通知消息
	 * 
	 * @param info
	 * @param callBack
	 */
	public <T> void getPushNoticeAdInfo(BaseReqBean info,
			AjaxCallBack<T> callBack) {

		String jsonStr = new Gson().toJson(info);

		info = new Gson().fromJson(jsonStr, BaseReqBean.class);

		String appVerno = "";

		if (getPackageCode() != null) {
			appVerno = getPackageCode();
		}

		info.setAppverno(appVerno);

		jsonStr = new Gson().toJson(info);

		postData(ServerPath.SERVER_GETPUSHAD, jsonStr, callBack);

	}

	/**
	 * 保存推送通知信息信息
	 * 
	 * @param list
	 * @return
	 */
	public boolean savePushNoticeAdInfo(List<NoticeBean> list) {
		boolean isSuccess = false;

		try {

			// A null list throws here and is caught, so the method returns false. New notices are
			// appended to the table and never replace older rows.
			int count = list.size();

			for (int i = 0; i < count; i++) {

				fd.save(list.get(i));

			}

			isSuccess = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;

	}

	/**
	 * 加载第一条推送通知信息
	 * 
	 * @return
	 */
	public NoticeBean loadPushNoticeAdInfo() {
		NoticeBean info = null;

		try {

			// Rows are sorted by iid in descending order, so element 0 is the most recently stored
			// notice. The method returns null if there is none or if the query fails.
			List<NoticeBean> list = fd.findAll(NoticeBean.class, " iid desc ");

			if (list.size() > 0) {
				info = list.get(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;

	}

	/**
	 * 提交访问日志
	 * 
	 * @param info
	 * @param callBack
	 */
	public <T> void accesslog(AccessLogReqBean info, AjaxCallBack<T> callBack) {

		String jsonStr = new Gson().toJson(info);

		postData(ServerPath.SERVER_ACCESSLOG, jsonStr, callBack);

	}

	/**
	 * 保存访问日志信息
	 * 
	 * @param adid
	 * @param adpid
	 * @param eventtype
	 * @param verno
	 * @return
	 */
	public AccessLogBean saveAccessLog(String adid, String adpid,
			String eventtype, String verno) {

		AccessLogBean info = null;

		try {
			info = new AccessLogBean();

			info.setAdid(adid);
			info.setAdpid(adpid);
			info.setEventtype(eventtype);
			info.setIsPost(0);
			// The current time in milliseconds serves as the job id. isPost 0 marks the entry as
			// not yet sent, which is the flag loadAccessLog filters on.
			info.setJobid(String.valueOf(System.currentTimeMillis()));
			info.setLogtime(DateUtils.getSystemDate());
			info.setVerno(verno);

			// The boolean result is ignored, so the bean is returned even when the database save
			// fails.
			saveAccessLog(info);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;

	}

	/**
	 * 保存访问日志信息
	 * 
	 * @param info
	 * @return
	 */
	public boolean saveAccessLog(AccessLogBean info) {

		boolean isSuccess = false;

		try {

			fd.save(info);

			isSuccess = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;

	}

	/**
	 * 获取访问日志列表
	 * 
	 * @return
	 */
	public List<AccessLogBean> loadAccessLog() {
		List<AccessLogBean> list = new ArrayList<AccessLogBean>();

		try {
			// The table is checked before the raw SQL query is run against it. On any error the
			// empty list created above is returned.
			fd.checkTableExist(AccessLogBean.class);

			// The query returns at most 10 unsent entries, oldest first by iid. Callers resend
			// them and then persist the changed beans through updateAccessLogList.
			list = fd
					.findAllBySql(
							AccessLogBean.class,
							" select * from AccessLogBean where isPost=0 order by iid limit 0,10");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;

	}

	/**
	 * 更新访问记录列表
	 * 
	 * @param list
	 */
	public void updateAccessLogList(List<AccessLogBean> list) {

		// A null list is ignored. Each entry is updated on its own, so one failed update does not
		// stop the rest.
		if (list != null) {
			int count = list.size();
			for (int i = 0; i < count; i++) {

				updateAccessLog(list.get(i));
			}
		}

	}

	/**
	 * 更新访问记录
	 * 
	 * @param info
	 */
	public void updateAccessLog(AccessLogBean info) {

		try {
			fd.update(info);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 检查app版本信息
	 */
	public <T> void checkAppVersion(BaseReqBean info, AjaxCallBack<T> callBack) {
		String jsonStr = new Gson().toJson(info);
		postData(ServerPath.SERVER_CHECKAPPVERSION, jsonStr, callBack);
	}

	/**
	 * 上传应用信息
	 * 
	 * @param info
	 * @param callBack
	 */
	public <T> void uploadAppsInfo(UploadAppsReqBean info,
			AjaxCallBack<T> callBack) {

		String jsonStr = new Gson().toJson(info);

		postData(ServerPath.SERVER_UPLOADAPPSINFO, jsonStr, callBack);

	}

}
