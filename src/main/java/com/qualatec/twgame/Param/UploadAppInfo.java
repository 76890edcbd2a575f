/*
 * Collects every installed package's name and version name into a JSON list, adds it beside the
 * common request fields and sends it as UPLOAD_TWGAME_APPINFO; the server's answer is only logged.
 */
package com.qualatec.twgame.Param;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.net.HttpTaskCallback;
import com.qualatec.twgame.net.RequestConstant;
import com.qualatec.twgame.tools.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传已经安装的app列表
 */
public class UploadAppInfo {

	public static void uploadAPPInfo(Context context) {
		try {
			// Starts from the fields given by VersionManager.postParams(); applist is added beside
			// them.
			JSONObject json = new JSONObject(VersionManager.postParams());
			JSONArray appList = new JSONArray();
			// Flag 0 asks for the basic PackageInfo only, which is enough for name and version
			// name.
			for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
				JSONObject app = new JSONObject();
				app.put("packagename", info.packageName);
				// org.json drops a key whose value is null, so an app without a version name
				// appears with packagename only.
				app.put("versionname", info.versionName);
				appList.put(app);
			}
			json.put("applist", appList);
			HttpAsyncTaskUtil.doRequest(RequestConstant.UPLOAD_TWGAME_APPINFO, json.toString(), new HttpTaskCallback() {
				@Override
				public void responseData(String returnObject) {
					LogUtils.i("上传已安装应用列表:" + returnObject);
				}
			});
		} catch (Exception e) {
			// Any failure, in building the JSON or starting the request, is only logged and
			// nothing is retried.
			LogUtils.e("上传已安装应用列表异常:" + e.getMessage());
		}
	}
}
