/*
 * Listens for a download-complete broadcast and, when its download id appears in the static
 * DownFileTool.downFileIds list, opens the target file as an APK so the system installer starts.
 * Only ids present in that shared list are acted on; any other finished download is ignored.
 */
package com.qualatec.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualatec.game.tools.DownFileTool;
import com.qualatec.twgame.tools.LogUtils;

import java.io.File;

/**下载完成监听**/
public class DownFileCompleteReceiver extends BroadcastReceiver{
	private final static  String  TAG = "DownFileCompleteReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.i(TAG,"onReceive:"+action);
        if (action.equals("com.qualatec.game.ad.android.intent.action.DOWNLOAD_COMPLETE")) {
        	// Defaults to 0 when the extra is absent, which then matches only a recorded id of 0.
        	long downloadId = intent.getLongExtra("extra_download_id", 0);
        	for(int i=0;i<DownFileTool.downFileIds.size();i++){
        		if(DownFileTool.downFileIds.get(i).longValue() == downloadId){
            	 String apkFilePath = intent.getStringExtra("extra_download_target");
                 openFile(context,apkFilePath);
        		}
        	}
        }
    }

    /**打开已经下载好的安装包(自动触发安装过程)
     * @param downladFilePath 安装包路径
     */
    private void openFile(Context context,String downladFilePath) {
        File file = new File(downladFilePath);
        Intent intent = new Intent();
        // Required because the activity is started from a receiver context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
