/*
 * Validates and uploads a game role's details. CheckRoleInfo reports through CallBackUtil whether
 * the intent carries a role id, name and level. SendUserInfo packs those and other intent extras,
 * along with app and channel identifiers, into JSON and fires an HttpAsyncTask whose response is
 * ignored. The two methods share no state, and nothing here makes SendUserInfo depend on a prior
 * check.
 */
package com.tw.FenreVex.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.rovio.fusion.pf.R;
import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.net.HttpAsyncTask;

import org.json.JSONObject;

public class SendUserInfoUtil {

	/**
	 * Returns true only when the intent is non-null and all three role extras are present; empty
	 * strings still count as present. Each outcome is also sent to the callback, with code "01"
	 * when complete and "03" otherwise.
	 */
	public boolean CheckRoleInfo(Context ctx, Intent intent, TWCallback callBack) {
		boolean flag = false;
		String roleId = null;
		String roleName = null;
		String roleLevel = null;
		if (intent != null) {
			roleName = intent.getStringExtra("roleName");
			roleId = intent.getStringExtra("roleId");
			roleLevel = intent.getStringExtra("roleLevel");
			if (roleId != null && roleName != null && roleLevel != null) {
				flag = true;
				CallBackUtil.sendUserInfoCallBack("01", callBack);
			} else {
				CallBackUtil.sendUserInfoCallBack("03", callBack);
			}
		} else {
			CallBackUtil.sendUserInfoCallBack("03", callBack);
		}
		return flag;
	}

	@SuppressLint("NewApi")
	public void SendUserInfo(Context ctx, Intent intent,String appId,String userId) {
		try {
			JSONObject object = new JSONObject();
			object.put("userId", userId);
			object.put("appId", appId);
			object.put("channelId", AppSetBean.getChannelId());
			object.put("appName", Tools.getProgramName(ctx));
			// With a null intent this call throws, which the outer catch prints, so no request is
			// sent.
			object.put("roleId", intent.getStringExtra("roleId"));
			object.put("roleName",
					intent.getStringExtra("roleName"));
			object.put("roleLevel",
					intent.getStringExtra("roleLevel"));
			object.put("serverId",
					intent.getStringExtra("serverId"));
			object.put("serverName",
					intent.getStringExtra("serverName"));
			object.put("vipLevel",
					intent.getStringExtra("vipLevel"));
			object.put("balance",
					intent.getStringExtra("balance"));
			object.put("partyId",
					intent.getStringExtra("partyId"));
			object.put("partyName",
					intent.getStringExtra("partyName"));
			try {
				// The reply is discarded, so the upload is fire-and-forget and the caller learns
				// nothing of its outcome.
				MyCallBack callBack = new MyCallBack() {
					@Override
					public void responseData(Object data) {
					}
				};
				HttpAsyncTask task = new HttpAsyncTask(ctx, callBack, object);
				if (Integer.parseInt(Build.VERSION.SDK) < 11) {
					task.execute(R.drawable.abc_ab_share_pack_mtrl_alpha);
				} else {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							R.drawable.abc_ab_share_pack_mtrl_alpha);
				}
			} catch (Exception e) {
				System.out.println("doRequest failed 2130837504");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
