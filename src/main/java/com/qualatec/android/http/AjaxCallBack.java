package com.qualatec.android.http;

/**
 * FinalHttp请求的回调, called on the main thread.
 */
public abstract class AjaxCallBack<T> {

	/** The body of a 2xx answer. */
	public abstract void onSuccess(T t);

	/** The request failed: the error, the HTTP status (0 when no answer came) and the message. */
	public abstract void onFailure(Throwable t, int errorNo, String strMsg);
}
