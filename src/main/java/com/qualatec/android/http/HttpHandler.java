/*
 * Runs one request on its own thread and posts the outcome to the main looper. run opens a
 * connection with the shared timeouts, writes the body when there is one, reads the whole answer
 * as UTF-8 text and passes it to success or failure. getBytes is the synchronous path used for
 * images and files, built on the same open and read helpers. The callback always runs on the main
 * thread, and onSuccess receives the text as a String cast to T, so the callback gets a String
 * whatever T is.
 */
package com.qualatec.android.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one FinalHttp request on its own thread and hands the answer to its callback on the main
 * thread.
 */
public class HttpHandler<T> extends Thread {
	/**
	 * In milliseconds, used for both connecting and reading.
	 */
	private static final int TIMEOUT = 15000;

	private final String url;
	private final String body;
	private final String contentType;
	private final AjaxCallBack<T> callBack;
	/**
	 * Created along with the handler and bound to the main looper, so a handler can be constructed
	 * from any thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** A GET when body is null, else a POST of the body with that content type. */
	public HttpHandler(String url, String body, String contentType, AjaxCallBack<T> callBack) {
		this.url = url;
		this.body = body;
		this.contentType = contentType;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		// Stays 0 when the failure comes before any response, which is the errorNo that
		// AjaxCallBack gives for no answer.
		int status = 0;
		try {
			HttpURLConnection conn = open(url);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			status = conn.getResponseCode();
			// For 4xx and 5xx answers the body is in the error stream, which can be null; the text
			// is then empty.
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			String text = in == null ? "" : new String(read(in), "UTF-8");
			// Only 2xx counts as success, e.g. a 304 or a 404 goes to failure with its status and
			// body text.
			if (status / 100 == 2) {
				success(text);
			} else {
				failure(new IOException("HTTP " + status), status, text);
			}
		} catch (Exception e) {
			failure(e, status, e.toString());
		}
	}

	@SuppressWarnings("unchecked")
	private void success(final String text) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess((T) text);
			}
		});
	}

	private void failure(final Throwable t, final int status, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, status, msg);
			}
		});
	}

	/** The whole answer of a GET on the calling thread; an IOException unless it is 2xx. */
	public static byte[] getBytes(String url) throws IOException {
		HttpURLConnection conn = open(url);
		int status = conn.getResponseCode();
		if (status / 100 != 2) {
			throw new IOException("HTTP " + status + " " + url);
		}
		return read(conn.getInputStream());
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	/**
	 * Reads the stream to its end in 8 KB chunks, then closes it.
	 */
	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = in.read(chunk)) > 0) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		return buffer.toByteArray();
	}
}
