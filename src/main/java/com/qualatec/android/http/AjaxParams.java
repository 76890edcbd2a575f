/*
 * Collects form fields and renders them as one URL-encoded string for FinalHttp. The map is a
 * LinkedHashMap, so fields keep the order they were put in, and putting a key again replaces its
 * value but keeps its first position.
 */
package com.qualatec.android.http;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: the fields of a form, in the order they are put.
 */
public class AjaxParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	/** The parameters URL-encoded, "a=1&b=2". */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				// A null value is sent as an empty one, e.g. key=.
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
