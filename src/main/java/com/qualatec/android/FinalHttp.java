/*
 * Gives callers simple HTTP requests. Each method builds an HttpHandler with the URL, an optional
 * body and its content type, then starts it as its own thread, so the call returns at once and the
 * callback gets the answer later on the main thread.
 */
package com.qualatec.android;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.AjaxParams;
import com.qualatec.android.http.HttpHandler;

import org.json.JSONObject;

/**
 * HTTP请求: each request runs in the background, its callback on the main thread.
 */
public class FinalHttp {

	public <T> void get(String url, AjaxCallBack<T> callBack) {
		new HttpHandler<T>(url, null, null, callBack).start();
	}

	/** A GET with the parameters in the query string. */
	public <T> void get(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		get(url + (url.contains("?") ? "&" : "?") + params.getParamString(), callBack);
	}

	/** A POST of the parameters as a form. */
	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		// The form body is the same a=1&b=2 text that a GET puts after the question mark.
		new HttpHandler<T>(url, params.getParamString(), "application/x-www-form-urlencoded; charset=UTF-8", callBack).start();
	}

	/** A POST of the JSON object as the body. */
	public <T> void post(String url, JSONObject json, AjaxCallBack<T> callBack) {
		new HttpHandler<T>(url, json.toString(), "application/json; charset=UTF-8", callBack).start();
	}
}
