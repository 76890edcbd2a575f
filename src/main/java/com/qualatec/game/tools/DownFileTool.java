/*
 * Starts a download on its own thread and reports only success. Each call takes a new id and
 * records it in downFileIds, then fetches the whole file with HttpHandler.getBytes, writes it
 * under external storage and broadcasts the id and the path. A failed download is only logged, so
 * its id stays in the list and no broadcast is sent.
 */
package com.qualatec.game.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.qualatec.android.http.HttpHandler;
import com.qualatec.twgame.tools.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载文件: downloads in the background under external storage, then broadcasts
 * DOWNLOAD_COMPLETE with the download's id and file for DownFileCompleteReceiver.
 */
public class DownFileTool {
	public static final String ACTION_DOWNLOAD_COMPLETE = "com.qualatec.game.ad.android.intent.action.DOWNLOAD_COMPLETE";
	public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";
	public static final String EXTRA_DOWNLOAD_TARGET = "extra_download_target";

	/** The ids of this app's downloads. */
	public static List<Long> downFileIds = new CopyOnWriteArrayList<Long>();
	/**
	 * Seeded from the clock and increased atomically, so ids from concurrent calls never repeat
	 * within a process.
	 */
	private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

	/**
	 * @param dir the folder under external storage, e.g. PathConfig.getServiceDownPath()
	 */
	public static void downFile(final Context context, final String url, String dir, String name) {
		final long id = lastId.incrementAndGet();
		final File target = new File(Environment.getExternalStorageDirectory() + File.separator + dir, name);
		// Added before the thread starts, so a receiver can already match the id when the
		// broadcast arrives.
		downFileIds.add(id);
		new Thread() {
			@Override
			public void run() {
				try {
					byte[] data = HttpHandler.getBytes(url);
					target.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(target);
					out.write(data);
					out.close();
					Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETE);
					intent.putExtra(EXTRA_DOWNLOAD_ID, id);
					intent.putExtra(EXTRA_DOWNLOAD_TARGET, target.getPath());
					context.sendBroadcast(intent);
				} catch (Exception e) {
					LogUtils.w("downFile " + url + ": " + e);
				}
			}
		}.start();
	}
}
