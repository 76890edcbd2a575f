/*
 * Performs blocking HTTP calls with the Apache HttpClient and returns the response body as a
 * String. sendGetRequest is the base for the version and data-file lookups, which build their URLs
 * from RequestUrl bases, GameConstant identifiers and RequestConstant suffixes; the two
 * sendPostRequest overloads send a raw or form-encoded body, and postJson sends JSON. Every method
 * builds a fresh DefaultHttpClient with the 5-second timeouts, treats only status 200 as success
 * and swallows exceptions, so failure shows as null or an empty string depending on the method.
 * Calls block and are meant to run on a background thread such as HttpAsyncTask's.
 */
package com.qualatec.twgame.net;

import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求帮助类
 * 
 */
public class RequestHelper {
    /**
     * Both values are milliseconds: a connect attempt or a wait for data longer than 5000 ms makes
     * execute throw, and every method catches that and returns its failure value.
     */
    private static int CONNECTION_TIMEOUT_TIME = 5000; // 连接超时时间 5秒
    private static int SO_TIMEOUT_TIME = 5000; // 读写超时时间 5秒

    /**
     * 向http服务器发送POST请求
     * 
     * 处理流程：
     * 
     * 1、参数校验，不符合要求时记录错误日志 2、创建HttpPost对象(指定请求URL) 3、创建StringEntity对象(指定请求内容)
     * 4、使用execute方法发送HTTP Post请求，并返回HttpResponse对象 5、判断是否返回正常返回码
     * 6、使用字符串方式获取返回的对象数据 7、return返回值
     * 
     * @param httpUrl 向http服务器发送请求URL
     * @param msg 向http服务器发送请求内容
     * @return 服务器返回内容，失败时为null
     */
    public static String sendPostRequest(String httpUrl, String msg) {
        LogUtils.i("sendPostRequest httpUrl:" + httpUrl);
        // 0、参数校验
        if (StringUtils.isStrValid(httpUrl) == false || StringUtils.isStrValid(msg) == false) {
            LogUtils.e("sendPostRequest params is not correct");
        }
        String result = null;
        // 2、创建HttpPost对象(指定请求URL)
        HttpPost httpPost = new HttpPost(httpUrl);
        try {
            // 3、创建StringEntity对象(指定请求内容)
            StringEntity entity = new StringEntity(msg);
            httpPost.setEntity(entity);
            // A new client per call means no connections are reused between requests, and the
            // timeouts must be set on it before execute.
            HttpClient client = new DefaultHttpClient();

            // 设置连接超时和 Socket 超时
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT_TIME);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT_TIME);

            // 4、使用execute方法发送HTTP Post请求，并返回HttpResponse对象
            HttpResponse httpResponse = client.execute(httpPost);
            // 5、判断是否返回正常返回码
            int responseStatusCode = httpResponse.getStatusLine().getStatusCode();
            // Any code other than 200, including other 2xx codes such as 204, yields null instead
            // of the body.
            if (responseStatusCode == HttpStatus.SC_OK) {
                // 6、使用字符串方式获取返回的对象数据
                result = EntityUtils.toString(httpResponse.getEntity());
            } else {
                LogUtils.w("sendPostRequest statusCode:" + responseStatusCode);
                result = null;
            }
        } catch (Exception e) {
            // Exceptions from encoding, connecting or reading are swallowed; result is still null
            // then, because it is assigned only after the body has been read.
            LogUtils.w("sendPostRequest catched exceptions");
        }
        return result;
    }

    /**
     * 向http服务器以表单方式发送POST请求
     * 
     * @param httpUrl 向http服务器发送请求URL
     * @param postParam 向http服务器发送请求参数
     * @return 服务器返回内容，失败时为空串
     */
    public static String sendPostRequest(String httpUrl, Map<String, String> postParam) {
        LogUtils.i("sendPostRequest httpUrl:" + httpUrl);
        System.out.println("sendPostRequest httpUrl:" + httpUrl);
        // 0、参数校验
        if (StringUtils.isStrValid(httpUrl) == false || postParam.isEmpty()) {
            LogUtils.e("sendPostRequest params is not correct");
        }
        // Unlike the raw-body overload, failure here returns an empty string instead of null, so
        // callers must test for emptiness.
        String result = "";
        // 2、创建HttpPost对象(指定请求URL)
        String url = httpUrl;
        HttpPost httpRequest = new HttpPost(url);
        try {
            // 3、创建List<NameValuePair>对象(指定请求的键值对的集合)
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // 4、使用map.entrySet方法遍历postParam的值
            Iterator<Map.Entry<String, String>> iter = postParam.entrySet().iterator();
            // Each map entry becomes one form field in the map's iteration order, and
            // UrlEncodedFormEntity below encodes them in UTF-8, so a field name with value "a b"
            // is sent as name=a+b.
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                // 5、不断的把key-value对添加到集合中
                params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            // 6、创建UrlEncodedFormEntity对象(把存有请求参数的集合加入到UrlEncodedFormEntity中)
            HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            // 7、设置请求内容
            httpRequest.setEntity(entity);
            // 8、创建DefaultHttpClient对象
            HttpClient client = new DefaultHttpClient();
            // 9、设置连接超时和 Socket 超时
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT_TIME);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT_TIME);
            // 10、使用execute方法发送HTTP Post请求，获取服务端返回的数据(并返回HttpResponse对象)
            HttpResponse response = client.execute(httpRequest);
            // 11、获取状态码
            int responseStatusCode = response.getStatusLine().getStatusCode();
            // A non-200 response leaves result as the empty string; only the status code is
            // logged.
            if (responseStatusCode == HttpStatus.SC_OK) {
                // 12、使用字符串方式获取返回的对象数据
                result = EntityUtils.toString(response.getEntity());
            } else {
                LogUtils.w("sendPostRequest statusCode:" + responseStatusCode);
            }
            // 13、return返回值
            return result;
        } catch (Exception e) {
            LogUtils.w("sendPostRequest catched exceptions");
            // This keeps the failure value the empty string whatever step threw.
            result = "";
        }
        // 14、return返回值
        return result;
    }

    /**
     * 向http服务器发送GET请求
     * 
     * 处理流程：
     * 
     * 1、参数校验，不符合要求时记录错误日志 2、创建HttpGet对象(指定请求URL)
     * 3、使用execute方法发送HTTP Get请求，并返回HttpResponse对象 4、判断是否返回正常返回码
     * 5、使用UTF-8字符串方式获取返回的对象数据 6、return返回值
     * 
     * @param url 向http服务器发送请求URL
     * @return 服务器返回内容，失败时为null
     */
    public static String sendGetRequest(String url) {
        LogUtils.i("sendGetRequest url:" + url);
        // 0、参数校验
        if (StringUtils.isStrValid(url) == false) {
            LogUtils.e("sendPostRequest params is not correct");
        }
        // Null is this method's failure value, and both getTwgameVersion overloads and
        // getTwgameFile pass it on unchanged.
        String result = null;
        // 2、创建HttpGet对象(指定请求URL)
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpClient client = new DefaultHttpClient();

            // 设置连接超时和 Socket 超时
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT_TIME);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT_TIME);

            // 3、使用execute方法发送HTTP Get请求，并返回HttpResponse对象
            HttpResponse httpResponse = client.execute(httpGet);
            // 4、判断是否返回正常返回码
            String strCharsetUTF8 = "UTF-8";
            int responseStatusCode = httpResponse.getStatusLine().getStatusCode();
            if (responseStatusCode == HttpStatus.SC_OK) {
                // 5、使用字符串方式获取返回的对象数据
                result = EntityUtils.toString(httpResponse.getEntity(), strCharsetUTF8);
            } else {
                LogUtils.w("Http Response StatusCode Error,Code[" + responseStatusCode + "]");
                result = null;
            }
        } catch (Exception e) {
            LogUtils.w("sendGetRequest catched exceptions");
        }
        return result;
    }

    /**
     * 获取版本号
     * 
     * @return
     */
    public static String getTwgameVersion() {
        // The URL is the version base followed by AppId, TwVersionCode, CId and version.txt,
        // joined with File.separator, which is "/" on Android; with AppId 7, TwVersionCode 3 and
        // CId 9 this gives base/7/3/9/version.txt.
        String url = RequestUrl.GET_TWGAME_VERSION_URL;
        url = url + File.separator + GameConstant.AppId + File.separator + GameConstant.TwVersionCode + File.separator
                + GameConstant.CId + File.separator + RequestConstant.VERSION_POSTFIX;
        LogUtils.i("getTwpayVersion url is " + url);
        String result = null;
        // sendGetRequest returns null on an HTTP or I/O failure, and that null is passed straight
        // through.
        try {
            result = sendGetRequest(url);
            LogUtils.i("getTwpayVersion :" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }
    
    /**
     * 获取版本号
     * 
     * @return
     */
    public static String getTwgameVersion(String params) {
        String url = RequestUrl.GET_TWGAME_VERSION_URL;
        // params is appended unchanged after "?", so the caller must supply an already encoded
        // query such as a=1&b=2.
        url = url + "?"+params;
        // This empty default survives only if sendGetRequest throws; an HTTP failure returns null,
        // which replaces it.
        String result = "";
        try {
            result = sendGetRequest(url);
            LogUtils.i("getTwpayVersion :" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 获取投放数据
     * 
     * @param versionCode
     * @return
     */
    public static String getTwgameFile(String versionCode) {

        String url = RequestUrl.GET_TWGAME_FILE_URL;
        // The data-file URL follows the same path as the version URL but on the file host, and it
        // ends with the version code plus .data, so versionCode "12" gives .../CId/12.data.
        url = url + File.separator + GameConstant.AppId + File.separator + GameConstant.TwVersionCode + File.separator
                + GameConstant.CId + File.separator + versionCode + RequestConstant.VERSION_FILE_POSTFIX;
        LogUtils.i("getTwpayFile url is " + url);
        String result = null;
        try {
            result = sendGetRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 提交json值，若成功则返回结果，若失败则为空串
     * 
     */
    public static String postJson(String urlSring, String json) {
        // Failure of any kind returns this empty string.
        String rev = "";
        try {

            // This sets a process-wide system property, so it also turns off keep-alive for other
            // HTTP connections in the app that read it, not just this request.
            System.setProperty("http.keepAlive", "false");

            // The timeouts go into the params passed to the client's constructor, instead of being
            // set on the client afterwards as in the other methods.
            HttpParams parms = new BasicHttpParams();
            parms.setParameter("charset", "utf-8");

             // 设置连接超时和 Socket 超时
            HttpConnectionParams.setConnectionTimeout(parms, CONNECTION_TIMEOUT_TIME);
            HttpConnectionParams.setSoTimeout(parms, SO_TIMEOUT_TIME);
            HttpClient httpclient = new DefaultHttpClient(parms);
            HttpPost httppost;
            httppost = new HttpPost(urlSring);

            httppost.addHeader("Content-Type", "application/json");
            httppost.addHeader("charset", "utf-8");
            // The body is encoded as UTF-8 to match the header; a null json throws here and ends
            // in the empty-string result.
            httppost.setEntity(new StringEntity(json.toString(), "utf-8"));
            HttpResponse response = httpclient.execute(httppost);

            // 判断返回的状态码
            int responseStatusCode = response.getStatusLine().getStatusCode();
            // A non-200 status is thrown into this method's own catch, so it yields the empty
            // string like any other failure, and the catch below logs nothing.
            if (responseStatusCode == HttpStatus.SC_OK) {
                // 正常返回
            } else {
                throw new Exception("Http Response StatusCode Error,Code[" + responseStatusCode + "]");
            }

            // 获取返回数据
            rev = EntityUtils.toString(response.getEntity());

        } catch (Exception e) {

        }

        return rev;
    }
}
