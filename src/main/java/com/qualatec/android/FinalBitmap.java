/*
 * Shows an image in an ImageView without blocking the caller. display sets the loading image at
 * once, then a new thread gets the bitmap through load and posts the result to the main looper,
 * where the displayer shows it or the failure image. load reads a cache file named from the URL's
 * hash inside diskCachePath, downloading it with HttpHandler.getBytes first when it is absent;
 * with no cache path it decodes straight from the network through getbitmap. The config methods
 * return this so they chain, and they should be called before display, because the background
 * thread and the posted runnable read the fields when they run.
 */
package com.qualatec.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.http.HttpHandler;
import com.qualatec.twgame.tools.LogUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 网络图片显示: loads an image in the background, keeps it in the disk cache folder when one is
 * set, and shows it, or the failure image, through the displayer.
 */
public class FinalBitmap {
	/**
	 * Replaced through configDisplayer; read on the main thread when a load ends.
	 */
	private SimpleDisplayer displayer = new SimpleDisplayer();
	private String diskCachePath = "";
	/**
	 * 0 means none: no loading image is set first, and on failure SimpleDisplayer leaves the view
	 * as it is.
	 */
	private int loadingImage;
	private int loadfailImage;

	/**
	 * The context is not used; each call returns a fresh instance with its own settings.
	 */
	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public FinalBitmap configDisplayer(SimpleDisplayer displayer) {
		this.displayer = displayer;
		return this;
	}

	/** The cache folder; "" (no external storage) keeps nothing on disk. */
	public FinalBitmap configDiskCachePath(String path) {
		diskCachePath = path;
		return this;
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	public void display(final ImageView imageView, final String url) {
		if (loadingImage != 0) {
			imageView.setImageResource(loadingImage);
		}
		// Made on the calling thread but bound to the main looper, so the view is only touched on
		// the UI thread.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							displayer.loadCompletedisplay(imageView, bitmap);
						} else {
							displayer.loadFailDisplay(imageView, loadfailImage);
						}
					}
				});
			}
		}.start();
	}

	/** The image from the network, on the calling thread; null when it can't be had. */
	public static Bitmap getbitmap(String url) {
		try {
			byte[] data = HttpHandler.getBytes(url);
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			LogUtils.w("FinalBitmap " + url + ": " + e);
			return null;
		}
	}

	/** The image from the disk cache, else from the network; null when it can't be had. */
	private Bitmap load(String url) {
		try {
			if (diskCachePath == null || diskCachePath.equals("")) {
				return getbitmap(url);
			}
			// The file name is the URL's hashCode in hex, e.g. a hash of 255 gives the name ff, so
			// the same URL always maps to the same file.
			File cached = new File(diskCachePath, Integer.toHexString(url.hashCode()));
			if (!cached.exists()) {
				byte[] data = HttpHandler.getBytes(url);
				cached.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(cached);
				out.write(data);
				out.close();
			}
			// A file that exists but does not decode makes decodeFile return null, which display
			// then shows as a failure.
			return BitmapFactory.decodeFile(cached.getPath());
		} catch (Exception e) {
			LogUtils.w("FinalBitmap " + url + ": " + e);
			return null;
		}
	}
}
