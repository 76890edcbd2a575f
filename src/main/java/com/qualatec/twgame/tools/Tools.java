/*
 * Static helpers used across the SDK. They read files from the app's assets as a stream, as joined
 * text or as the text of a named XML tag. They query device state such as network, orientation,
 * telephony identifiers and the overlay permission, and they build values such as discounted
 * prices, query strings and compact timestamps. The asset readers catch their own exceptions and
 * return null or empty text instead of throwing. The shared state is the cached progress dialog,
 * which startProgressDialog sets and stopProgressDialog clears; storeData and getData share one
 * private SharedPreferences file named qualatec.
 */
package com.qualatec.twgame.tools;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

public class Tools {
	private static TwgameProgressDialog progressDialog=null;
	/**
	 * 获取assets目录下的文件流
	 * 
	 * @param filename
	 * @return
	 */
	public static InputStream getInputStreamFromAssetsByFileName(Context context, String filename) {
		// Bad arguments are only logged. The open below then fails inside the try, for example
		// with a null context, and null is returned.
		if (context == null || !StringUtils.isStrValid(filename)) {
			LogUtils.e("getInputStreamFromAssetsByFileName方法参数不正确");
		}

		InputStream inpustStream = null;
		try {
			inpustStream = context.getAssets().open(filename);
		} catch (Exception e) {
			LogUtils.e("打开assets目录下的" + filename + "文件出错" + e.getMessage());
		}
		return inpustStream;
	}

	/**
	 * 获取assets目录下的文件内容
	 * 
	 * @param filename
	 * @return
	 */
	public static String getContentFromAssetsByFileName(Context context, String filename) {
		if (context == null || !StringUtils.isStrValid(filename)) {
			LogUtils.e("getContentFromAssetsByFileName方法参数不正确");
		}
		String result = "";
		try {
			String encoding = "UTF-8";
			// Lines are joined with no separator, so a file with lines a and b yields ab. On a
			// failure the text read so far, or empty text, is returned.
			InputStreamReader isr = new InputStreamReader(context.getAssets().open(filename), encoding);// 考虑到编码格式
			BufferedReader bufferedReader = new BufferedReader(isr);
			String lineTXT = null;
			while ((lineTXT = bufferedReader.readLine()) != null) {
				result += lineTXT;
			}
			isr.close();
			bufferedReader.close();
		} catch (Exception e) {
			LogUtils.e("打开assets目录下的" + filename + "文件出错:" + e.getMessage());
		}

		return result;
	}

	/**
	 * 获取assets目录下的xml文件中参数的值
	 * 
	 * @param filename
	 * @return
	 */
	public static String getValueFromAssetsByParamName(Context context, String filename, String paramName) {
		// Stays empty when the file cannot be read or has no such tag.
		String appId = "";
		// 得到资源
		try (InputStream in = context.getAssets().open(filename)) {
			// 得到XmlPullParser解析器
			XmlPullParser xmlPullParser = Xml.newPullParser();
			// 设置输入流 并指明编码方式
			xmlPullParser.setInput(in, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			// The scan does not stop at the first match, so when the tag occurs several times the
			// text of the last one wins.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String xmlName = xmlPullParser.getName();
					if (paramName.equals(xmlName))// 判断为参数名对应的标签
						appId = xmlPullParser.nextText();// 获取value值
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			LogUtils.w("获取参数异常:" + e.getMessage());
		}

		return appId;
	}

	/**
	 * 获取资源文件中节点nodeName的值
	 * 
	 * @param context
	 * @param filename
	 * @param nodeName
	 * @return
	 */
	public static String getChannelFromAssets(Context context, String filename, String nodeName) {
		// Unlike getValueFromAssetsByParamName, this returns null rather than empty text when the
		// file or tag is missing; SDKConfig turns that null into an empty channel list.
		String channelFlag = null;
		// 得到资源
		try (InputStream in = context.getResources().getAssets().open(filename)) {
			// 得到XmlPullParser解析器
			XmlPullParser xmlPullParser = Xml.newPullParser();
			// 设置输入流 并指明编码方式
			xmlPullParser.setInput(in, "UTF-8");
			String name = null;
			int eventType = xmlPullParser.getEventType();
			// As in getValueFromAssetsByParamName, a later matching tag overwrites an earlier one.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					name = xmlPullParser.getName();
					if (nodeName.equals(name)) {
						channelFlag = xmlPullParser.nextText();
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channelFlag;
	}

	/**
	 * 检查悬浮窗权限
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getAppOps(Context context) {
		// Operation code passed to checkOp, which is reached by reflection with the signature
		// (int, int, String).
		final int OP_SYSTEM_ALERT_WINDOW = 24;
		try {
			Object object = context.getSystemService(Context.APP_OPS_SERVICE);
			if (object == null) {
				return false;
			}
			Class<?>[] paramTypes = new Class<?>[3];
			paramTypes[0] = Integer.TYPE;
			paramTypes[1] = Integer.TYPE;
			paramTypes[2] = String.class;
			Method method = object.getClass().getMethod("checkOp", paramTypes);
			if (method == null) {
				return false;
			}
			Object[] args = new Object[3];
			args[0] = OP_SYSTEM_ALERT_WINDOW;
			// Outside an incoming binder call, Binder.getCallingUid returns this process's own
			// uid.
			args[1] = Binder.getCallingUid();
			args[2] = context.getPackageName();
			int mode = (Integer) method.invoke(object, args);
			return mode == AppOpsManager.MODE_ALLOWED;

		} catch (Exception e) {
		}
		// Any failure, including a missing checkOp method, ends here with false.
		return false;

	}

	// 根据打折获取支付金额
	/**
	 * @param price
	 *            原价
	 * @param sellOff
	 *            折扣
	 * @param isFloor
	 *            是否取整
	 * @return
	 */
	public static float getPriceBySellOff(float price, String sellOff, boolean isFloor) {
		float offPrice = price;
		// Prices below 1 are returned unchanged. sellOff is a percentage of the price: price 9.9
		// with sellOff "80" gives 80 * 9.9 / 100 = 7.92, floored to 7.0 when isFloor is set. A
		// non-numeric sellOff makes parseInt throw to the caller.
		if (sellOff != null && !(price < 1)) {
			int sellOffNum = Integer.parseInt(sellOff);
			offPrice = sellOffNum * price / 100;
			if (isFloor) {
				// 向下取整
				offPrice = (float) Math.floor(offPrice);
			}
		}
		return offPrice;
	}

	/**
	 * 获取包名
	 * 
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	// 判断网络连接状态
	/**
	 * @param context
	 * @return
	 */
	public static boolean haveInternet(Context context) {
		// A null context, or no active connected network, gives false.
		boolean flag = false;
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * 根据map获取拼成的字符串
	 * @param bizObj
	 * @return
	 */
	public static String getUrlParamsByMap(Map<String, String> bizObj) {
		if (bizObj != null) {
			StringBuffer sb = new StringBuffer();
			// Keys and values are not encoded. For entries a=1 and b=2 the loop builds a=1&b=2&,
			// and the last & is cut to give a=1&b=2 in the map's iteration order; an empty map
			// gives empty text.
			for (Map.Entry<String, String> entry : bizObj.entrySet()) {
				sb.append(entry.getKey() + "=" + entry.getValue());
				sb.append("&");
			}
			String s = sb.toString();
			if (s.endsWith("&")) {
				s = s.substring(0, s.length() - 1);
			}
			LogUtils.i("s:" + s);
			return s;

		}
		return "";
	}

	/*
	 * 生成uuid
	 */
	public static String genarateUUID() {
		// A new random UUID is generated and written to the same path only when the stored value
		// is null or empty; otherwise the stored id is returned as is.
		String strUuid = FileUtil.readSDFile(FilePath.UUID_Path);
		if (strUuid == null || TextUtils.isEmpty(strUuid)) {
			strUuid = UUID.randomUUID().toString();
			FileUtil.writeSDFile(FilePath.UUID_Path, strUuid);
		}
		return strUuid;
	}

	/**
	 * 获取运营商标识符 01：中国移动 02：中国联通 03：中国电信 00:获取失败
	 * 
	 * @return
	 */
	public static String getOperatorSign(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSimOperator();
		// Compares the SIM operator code with fixed values; any other code, including an empty
		// one, maps to "00".
		if (IMSI.equals("46001"))
			return "02";
		else if (IMSI.equals("46003"))
			return "03";
		else if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46007"))
			return "01";
		else
			return "00"; // 获取失败
	}

	/**
	 * 获取省份标识
	 * 
	 * @return
	 */
	public static String getProvinceSign(Context context) {
		ICCID iccid = new ICCID(context);
		return iccid.getArea();
	}

	// 获取手机识别码(手机串号)
	public static String getImei(Context context) {
		String imei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Exceptions, such as one for a missing phone permission, are swallowed and leave the
			// empty default.
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
		}
		return imei;
	}

	// 获取手机SIM卡识别码
	public static String getIccid(Context context) {
		String iccid = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			iccid = tm.getSimSerialNumber();
		} catch (Exception e) {
		}
		return iccid;
	}

	/**
	 * 获取时间戳
	 * 
	 * @return
	 */
	public static String getTime() {
		// Builds yyyyMMddHHmmss from local time and pads each field below 10 with a zero. Calendar
		// months start at 0, so month index 0 becomes 01, and hour 9 becomes 09.
		Calendar dateTime = Calendar.getInstance();
		String year = dateTime.get(Calendar.YEAR)+"";
		String month="";
		if((dateTime.get(Calendar.MONTH)+1)<10)
		{
			month="0"+(dateTime.get(Calendar.MONTH)+1);
		}
		else
		{
			month=(dateTime.get(Calendar.MONTH)+1)+"";
		}
		String date="";
		if(dateTime.get(Calendar.DATE)<10)
		{
			date="0"+dateTime.get(Calendar.DATE);
		}
		else
		{
			date=dateTime.get(Calendar.DATE)+"";
		}
		String hour="";
		if(dateTime.get(Calendar.HOUR_OF_DAY)<10)
		{
			hour="0"+dateTime.get(Calendar.HOUR_OF_DAY);
		}
		else
		{
			hour=dateTime.get(Calendar.HOUR_OF_DAY)+"";
		}
		String minute="";
		if(dateTime.get(Calendar.MINUTE)<10)
		{
			minute="0"+dateTime.get(Calendar.MINUTE);
		}
		else
		{
			minute=dateTime.get(Calendar.MINUTE)+"";
		}
		String second="";
		if(dateTime.get(Calendar.SECOND)<10)
		{
			second="0"+dateTime.get(Calendar.SECOND);
		}
		else
		{
			second=dateTime.get(Calendar.SECOND)+"";
		}

		String time=year+month+date+hour+minute+second;
		LogUtils.i("time："+time);
		return time;
	}
	/**
	 * 判断当前屏幕是否横屏
	 * @param mContext
	 * @return
	 */
	public static boolean isLandScape(Context mContext)
	{
		// A null context is treated as landscape.
		if(mContext==null)
		{
			return true;
		}
		else
		{
			if(mContext.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
			{
				//横屏
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	public static void startProgressDialog(Context context) {
		// Reuses the cached dialog only while it is showing; otherwise a new one is made for context.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = TwgameProgressDialog.createDialog(context);
		}
		progressDialog.show();
	}

	/**
	 * 关闭加载对话框
	 */
	public static void stopProgressDialog() {
		// The cached dialog is cleared only if it is showing. A dialog that exists but is not
		// showing stays cached until the next start replaces it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	/**
	 * 
	综合版储存数据for纯代码模式
	 */
	@SuppressLint("NewApi")
	public static void storeData(String key,String data,Context context){
		SharedPreferences sp= context
				.getSharedPreferences("qualatec", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, data);
		// apply writes to disk in the background, but the new value is visible to getData at once.
		editor.apply();
		
	}
	/**
	 *综合版取数据
	 */
	public static String getData(String key,Context context){
		SharedPreferences sp= context
				.getSharedPreferences("qualatec", Context.MODE_PRIVATE);
		// A key that was never stored returns empty text rather than null.
		String result=sp.getString(key, "");
		return result;	
		
	}
}
