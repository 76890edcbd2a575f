/*
 * Shows a full-screen ad chosen from a JSON ad schedule, rotates through its entries by weighted
 * random draw, and reports each impression and click as a log. Callers must call setData before
 * starting the activity, because onCreate reads the listener, host context and JSON from the
 * static fields it fills. getAdScreenInfo parses the JSON and checks the date, time-of-day and
 * weekday window in isShowAD. setAdvertisingVo then draws an entry, removes it from the list and
 * displays it through initPageViewData. After each display a background thread waits the
 * configured time and posts to mHandler, which draws the next entry from the shrinking list. Log
 * uploads merge any stored unsent logs into the request and store them again when the upload
 * fails.
 */
package com.qualatec.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.common.SaveLogs;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.AdConfig;
import com.qualatec.game.PathConfig;
import com.qualatec.game.bean.AdApiRespone;
import com.qualatec.game.bean.AdLogsRecordVo;
import com.qualatec.game.bean.AdLogsVo;
import com.qualatec.game.bean.AdvertisingAdvertisementVo;
import com.qualatec.game.bean.AdvertisingVo;
import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.service.AdService;
import com.qualatec.game.tools.AdUtils;
import com.qualatec.game.tools.DownFileTool;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.game.tools.Resource;
import com.qualatec.twgame.tools.Tools;
import com.qualatec.game.tools.ViewUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class AdScreenActivity extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate, so it refers to the most recently created instance.
	 */
	public static AdScreenActivity instance;
	private ImageView mAdImage;
	/**
	 * Set by onDismiss; the rotation thread checks it after sleeping so a closed screen does not
	 * rotate to another ad.
	 */
	private boolean isDismiss = false;
	private boolean currentIsPortrait;
	private Button mCloseBtn, mDownBtn;
	private FinalBitmap fb;
	private AdScreenDialog mAdDialog;
	/**
	 * Remaining entries of the schedule; every displayed entry is removed from it, so rotation
	 * stops once it is empty.
	 */
	private List<AdvertisingAdvertisementVo> mAdveList;
	private AdvertisingAdvertisementVo mAdInfo;
	private AdvertisingVo mAdvertisingVo;
	private static AdScreenListener mListener;
	/**
	 * Sum of levelnum of entries already removed during this showing; it narrows the random range
	 * so draws land only in slots still owned by remaining entries. getAdScreenInfo resets it to
	 * 0.
	 */
	private static int removelevel = 0;
	private static Context mContext;
	private static String mMessge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Resource.getLayout_screen_dialog(this));
		instance = AdScreenActivity.this;
		initData();
		initView();
		getAdScreenInfo(mMessge);
	}

	/**
	 * Stored statically because the activity is started separately and reads these in onCreate;
	 * calling after launch has no effect on the running instance.
	 */
	public static void setData(AdScreenListener listener, Activity context, String messge) {
		mListener = listener;
		mContext = context;
		mMessge = messge;
	}

	private void initData() {
		fb = FinalBitmap.create(mContext);
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(mContext));
		fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(mContext));
	}

	private void initView() {
		mDownBtn = (Button) findViewById(Resource.getId_screen_down(mContext));
		mCloseBtn = (Button) findViewById(Resource.getId_tw_ad_screen_close_btn(mContext));
		mAdImage = (ImageView) findViewById(Resource.getId_tw_ad_scrren_image(mContext));
		mAdImage.setImageResource(Resource.getDrawable(mContext, "tw_ad_default_logo"));
		mDownBtn.setOnClickListener(this);
		mAdImage.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);

		int width = ViewUtil.getScreenWidth((Activity) mContext);
		ViewUtil.getScreenHeight((Activity) mContext);

		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			currentIsPortrait = true;
		} else {
			currentIsPortrait = false;
		}

		int imgWidth = 0;
		int imgHeight = 0;

		// Integer division truncates before multiplying; e.g. portrait width 1000 gives 1000/3*2 =
		// 666 wide and 666/2*3 = 999 high, landscape width 1920 gives 1280 high and 1920 wide.
		if (currentIsPortrait) {
			imgWidth = width / 3 * 2;
			imgHeight = imgWidth / 2 * 3;
		} else {

			imgHeight = width / 3 * 2;
			imgWidth = imgHeight / 2 * 3;
		}

		// The cast requires the image view's parent to be a LinearLayout, otherwise it throws
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAdImage
				.getLayoutParams();

		params.width = imgWidth;
		params.height = imgHeight;
		mAdImage.setLayoutParams(params);
	}

	/**
	 * jsonAdAdvertisingVo also assigns the mAdvertisingVo field, which isShowAD and isNextAd read.
	 * If parsing already finished the activity, isFinishing is true here, so onFailed is not
	 * reported a second time.
	 */
	public void getAdScreenInfo(String response) {
		AdvertisingVo mAdvertisingVo = jsonAdAdvertisingVo(response);
		if (isShowAD()) {
			LogUtils.i("QualatecOfflineSDK", "在有效的时间内展示!");
			// Starts each showing with the full range of ten slots.
			removelevel = 0;
			setAdvertisingVo(mAdvertisingVo.getDatalist());
		} else if (!isFinishing()) {
			LogUtils.i("QualatecOfflineSDK", "不在有效的时间内展示!");
			AdScreenActivity.this.finish();
			mListener.onFailed("不在有效的时间内展示!");
		}
	}

	/**
	 * Each entry owns levelnum consecutive digits of 0–9 in list order. E.g. levels 3,5,2 own
	 * "012", "34567" and "89"; a draw of 4 picks the second entry, removes it and sets removelevel
	 * to 5. The next draw is in 0–4, and the remaining entries now own "012" and "34".
	 */
	private void setAdvertisingVo(List<AdvertisingAdvertisementVo> list) {
		AdvertisingAdvertisementVo mAdvertisingAdvertisementVo = null;
		if (list != null && list.size() > 0) {
			mAdveList = list;
			String position = "0123456789";
			Random random = new Random();
			int positionLevel = random.nextInt(10 - removelevel);
			int level = 0;
			int allnum = 0;
			// The draw is always 0–9 here, so it is a single digit that indexOf can find inside a
			// slot string.
			String numStr = positionLevel + "";
			for (int i = 0; i < mAdveList.size(); i++) {
				mAdvertisingAdvertisementVo = mAdveList.get(i);
				level = Integer.parseInt(mAdvertisingAdvertisementVo
						.getLevelnum());
				// allnum is 0 for the first entry, so both branches compute the same slot range.
				if (i == 0) {
					// Throws StringIndexOutOfBoundsException if the cumulative levels pass ten.
					String leveStr = position.substring(allnum, allnum + level);
					allnum = level;
					if (leveStr.indexOf(numStr) != -1) {
						// Breaking straight after the removal keeps the shifted indices from
						// affecting the loop.
						mAdveList.remove(i);
						removelevel = removelevel + level;
						break;
					}
				} else {
					String leveStr = position.substring(allnum, allnum + level);
					allnum += level;
					if (leveStr.indexOf(numStr) != -1) {
						mAdveList.remove(i);
						removelevel = removelevel + level;
						break;
					}
				}
			}
			// Holds the matching entry; if no slot contains the draw, the loop ends without
			// removing anything and the last entry is shown.
			initPageViewData(mAdvertisingAdvertisementVo);
		} else {
			AdScreenActivity.this.finish();
			mListener.onFailed("广告数据为空!");
		}
	}

	/**
	 * Requires now to lie within the date range, within today's time-of-day range and on an
	 * allowed weekday. Any exception, such as a null field or a short string, returns false.
	 */
	private boolean isShowAD() {
		boolean isshow = false;
		try {
			if (System.currentTimeMillis() >= getTime(mAdvertisingVo
					.getEffdate())
					&& System.currentTimeMillis() <= getTime(mAdvertisingVo
							.getExpdate())) {
				// efftime and exptime hold only HHmmss, which getDate prefixes with today's
				// yyyyMMdd before conversion.
				if (System.currentTimeMillis() >= getTime(getDate(mAdvertisingVo
						.getEfftime()))
						&& System.currentTimeMillis() <= getTime(getDate(mAdvertisingVo
								.getExptime()))) {
					if (isWeekDay(mAdvertisingVo.getWeekdays())) {
						LogUtils.i("QualatecOfflineSDK", "在有效的时间内,展示广告!");
						isshow = true;
					} else {
						LogUtils.i("QualatecOfflineSDK", "不在规定的星期不展示!");
					}
				} else {
					LogUtils.i("QualatecOfflineSDK", "不在当天规定的时间不展示!");
				}
			} else {
				LogUtils.i("QualatecOfflineSDK", "不在有效的日期内不展示");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isshow;
	}

	// 获取yyyymmddhhmmss 格式的时间
	private String getDate(String time) {
		// Calendar.MONTH is zero-based, hence the +1, and month and day are zero-padded so the
		// result has the 14 characters getTime slices.
		Calendar ca = Calendar.getInstance();

		String year = ca.get(Calendar.YEAR) + "";
		String month = null;
		if ((ca.get(Calendar.MONTH) + 1) < 10) {
			month = "0" + (ca.get(Calendar.MONTH) + 1);
		} else {
			month = (ca.get(Calendar.MONTH) + 1) + "";
		}
		String day = null;
		if (ca.get(Calendar.DAY_OF_MONTH) < 10) {
			day = "0" + ca.get(Calendar.DAY_OF_MONTH);
		} else {
			day = ca.get(Calendar.DAY_OF_MONTH) + "";
		}
		String allTime = year + month + day + time;// 当前日期时间
		System.out.println("yyyyMMddHHmmss" + allTime);
		return allTime;
	}

	/**
	 * w runs from 0 for Sunday to 6 for Saturday. A one-character value must equal w, a longer
	 * value is split on commas (e.g. "1,2,3,4,5" matches Monday to Friday), and an empty value
	 * allows every day. Non-numeric parts throw NumberFormatException, which isShowAD catches.
	 */
	private boolean isWeekDay(String weekDay) {
		boolean iscorrent = false;
		Date date = new Date();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		if (weekDay.length() == 1 && Integer.parseInt(weekDay) == w) {
			iscorrent = true;
		} else if (weekDay.length() > 1) {
			String[] wStr = weekDay.split(",");
			for (int i = 0; i < wStr.length; i++) {
				if (Integer.parseInt(wStr[i]) == w) {
					iscorrent = true;
					break;
				}
			}
		} else if (weekDay.equals("")) {
			iscorrent = true;
		}
		return iscorrent;
	}

	/**
	 * Expects at least 14 characters, yyyyMMddHHmmss. They are reformatted with separators and
	 * parsed in the default time zone; a shorter string throws, and a parse failure returns 0.
	 */
	private long getTime(String timeStr) {
		System.out.println("timeStr:" + timeStr);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		long mTimes = 0;
		StringBuffer tempTime = new StringBuffer();
		tempTime.append(timeStr.substring(0, 4)).append("-")
				.append(timeStr.substring(4, 6)).append("-")
				.append(timeStr.substring(6, 8)).append(" ")
				.append(timeStr.substring(8, 10)).append(":")
				.append(timeStr.substring(10, 12)).append(":")
				.append(timeStr.substring(12, 14));
		try {
			date = format.parse(tempTime.toString());
			System.out.println("当前时间戳" + System.currentTimeMillis() + ",转换时间戳:"
					+ date.getTime());
			mTimes = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mTimes;
	}

	private AdvertisingVo jsonAdAdvertisingVo(String response) {
		mAdvertisingVo = new AdvertisingVo();
		try {
			LogUtils.i("QualatecOfflineSDK", "本地保存的广告数据:" + response);
			Gson gson = new Gson();
			mAdvertisingVo = gson.fromJson(response, AdvertisingVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i("QualatecOfflineSDK", "解析JSON失败");
			AdScreenActivity.this.finish();
			mListener.onFailed("解析广告数据Json失败!");
		}
		return mAdvertisingVo;
	}

	/**
	 * The download button shows only when downappurl is non-empty and openappurl is an empty,
	 * non-null string. An entry without an image dismisses the screen; otherwise it logs an
	 * impression ("1","1"), notifies the listener and schedules the next rotation.
	 */
	private void initPageViewData(AdvertisingAdvertisementVo mAdInfo) {
		this.mAdInfo = mAdInfo;

		if (mAdInfo.getDownappurl() != null && !mAdInfo.getDownappurl().isEmpty()) {
			if (mAdInfo.getOpenappurl() == null) {
				mDownBtn.setVisibility(View.GONE);
			} else if (mAdInfo.getOpenappurl().isEmpty()) {
				mDownBtn.setVisibility(View.VISIBLE);
			} else {
				mDownBtn.setVisibility(View.GONE);
			}
		} else {
			mDownBtn.setVisibility(View.GONE);
		}
		if (mAdInfo.getImg().isEmpty()) {
			onDismiss();
		} else {
			fb.display(mAdImage, mAdInfo.getImg());
			uploaLogs(mContext, mAdInfo, "1", "1");
			mListener.onSuccessShow();
			isNextAd();
		}
	}

	public static void uploaLogs(Context context, AdvertisingAdvertisementVo AIAdvertisingAdvertisementVo,
			String logtype, String showOrClick) {
		List<AdLogsRecordVo> mList = new ArrayList<AdLogsRecordVo>();
		AdLogsRecordVo mAdLogsRecordVo = getAdLogRecoedVo(AIAdvertisingAdvertisementVo,
				logtype, showOrClick);
		AdLogsVo mLogsVo = SaveLogs.getAdLogsVo(context);
		mList.add(mAdLogsRecordVo);
		String failuStr = SaveLogs.getLogs(context);
		// An empty string is taken to mean no stored logs; otherwise the stored records are
		// appended after the new one and sent in the same batch.
		if (!failuStr.equals("")) {
			LogUtils.i("QualatecOfflineSDK", "有失败的日志未提交!");
			AdLogsVo mAdLogsVo = new Gson().fromJson(failuStr, AdLogsVo.class);
			List<AdLogsRecordVo> list = mAdLogsVo.getDatalist();
			for (int i = 0; i < list.size(); i++) {
				mList.add(list.get(i));
			}
		}

		mLogsVo.setDatalist(mList);
		mLogsVo.setRecordnum(mList.size() + "");
		String json = new Gson().toJson(mLogsVo);
		try {
			JSONObject obj = new JSONObject(json);

			AdService.getInstance(context).postUploadLogs(mContext, "http://adapi.example/ad-api/adlog", obj, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String uplodStr) {
					System.out.println("uplodStr:" + uplodStr);
					AdApiRespone mAdApiRespone = new Gson().fromJson(uplodStr, AdApiRespone.class);
					// Success requires a parseable response with resultcode "0000", and only then
					// are the stored logs cleared.
					if (mAdApiRespone != null && mAdApiRespone.getResultcode().equals("0000")) {
						LogUtils.i("QualatecOfflineSDK", "TW广告日志上传成功!");
						SaveLogs.removeLogs(context);
					} else {
						LogUtils.i("QualatecOfflineSDK", "TW广告日志上传失败!");
						saveLogs(context, mAdLogsRecordVo, json);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					LogUtils.i("QualatecOfflineSDK", "请求失败  " + errorNo + ",strmsg："
							+ strMsg);
					saveLogs(context, mAdLogsRecordVo, json);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * If stored logs exist, only the new record is appended, because the older records are already
	 * there. Otherwise the whole batch JSON that was just sent is stored.
	 */
	private static void saveLogs(Context context, AdLogsRecordVo mAdLogsRecordVo, String saveLog) {
		String jsonStr = SaveLogs.getLogs(context);
		if (!jsonStr.equals("")) {
			AdLogsVo mAdLogsVo = new Gson().fromJson(jsonStr, AdLogsVo.class);
			List<AdLogsRecordVo> mList = mAdLogsVo.getDatalist();
			mList.add(mAdLogsRecordVo);
			mAdLogsVo.setDatalist(mList);
			mAdLogsVo.setRecordnum(mList.size() + "");
			SaveLogs.addLogs(context, new Gson().toJson(mAdLogsVo));
		} else {
			SaveLogs.addLogs(context, saveLog);
		}
	}

	private static AdLogsRecordVo getAdLogRecoedVo(
			AdvertisingAdvertisementVo AIAdvertisingAdvertisementVo,
			String logtype, String showOrClick) {
		AdLogsRecordVo mAdLogsRecordVo = new AdLogsRecordVo();
		// The row number is tid followed directly by the current milliseconds.
		mAdLogsRecordVo.setRowno(String.valueOf(AdConfig.tid) + System.currentTimeMillis());
		mAdLogsRecordVo.setLogtype(logtype);
		mAdLogsRecordVo.setAdid(AIAdvertisingAdvertisementVo.getAdid());
		mAdLogsRecordVo.setAdpid(AdConfig.adpid_screen);
		mAdLogsRecordVo.setNotiCode(AIAdvertisingAdvertisementVo.getId());
		LogUtils.i("QualatecOfflineSDK",
				"notiCode:" + AIAdvertisingAdvertisementVo.getAdid());
		mAdLogsRecordVo.setEventtype(showOrClick);
		mAdLogsRecordVo.setLogtime(Tools.getTime());

		return mAdLogsRecordVo;
	}

	/**
	 * displaytime is in seconds. A missing or non-numeric value makes the thread dismiss the
	 * screen instead of rotating.
	 */
	private void isNextAd() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					Thread.sleep(Integer.parseInt(mAdvertisingVo.getDisplaytime()) * 1000);
					if (!isDismiss) {
						mHandler.sendMessage(new Message());
					}
				} catch (Exception e) {
					e.printStackTrace();
					onDismiss();
				}
			}
		}).start();
	}

	/**
	 * Created with the no-argument constructor when the activity is instantiated, so messages are
	 * handled on the main thread. When no entries remain, the current ad simply stays.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (mAdveList != null && mAdveList.size() > 0) {
				setAdvertisingVo(mAdveList);
			}
		}
	};

	/**
	 * Every key dismisses the screen; a first Back press is consumed, and other keys still go to
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onDismiss();
			return true;
		} else {
			onDismiss();
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the image goes through performClick, so it runs the download button's action
		// even while that button is hidden.
		if (v == mCloseBtn) {
			onDismiss();
		} else if (v == mDownBtn) {
			onclickDownload(mAdInfo);
		} else if (v == mAdImage) {
			mDownBtn.performClick();
		}
	}

	// 0: download app, 1: open url in browser, 2: open installed app
	private void onclickDownload(AdvertisingAdvertisementVo mAdInfo) {
		int type;

		// Type values other than 0, 1 and 2 do nothing.
		type = AdUtils.getAdClickAction(mContext, mAdInfo.getUrl(), mAdInfo.getOpenappurl(), mAdInfo.getDownappurl());
		if (type == 0) {
			// For downloads the click log ("1","2") is sent inside downAdInfo, and only when
			// downappurl is non-empty.
			downAdInfo(mAdInfo);
			mListener.onClickAd();
		} else if (type == 1) {
			AdUtils.openBrowser(mContext, mAdInfo.getUrl());
			uploaLogs(mContext, mAdInfo, "1", "2");
			mListener.onClickAd();
		} else if (type == 2) {
			AdUtils.openApp(mContext, mAdInfo.getOpenappurl());
			uploaLogs(mContext, mAdInfo, "1", "2");
			mListener.onClickAd();
		}

	}

	private void downAdInfo(AdvertisingAdvertisementVo mAdInfo) {
		if (mAdInfo != null && mAdInfo.getDownappurl() != null && !"".equals(mAdInfo.getDownappurl())) {
			uploaLogs(mContext, mAdInfo, "1", "2");
			String adDownUrl = mAdInfo.getDownappurl();
			String savePath = PathConfig.getServiceDownPath();
			// Uses the text after the last slash, e.g. ".../game.apk" becomes "game.apk".
			String saveName = adDownUrl.substring(adDownUrl.lastIndexOf("/") + 1, adDownUrl.length());
			DownFileTool.downFile(mContext, mAdInfo.getDownappurl(), savePath, saveName);
		}
	}

	/**
	 * Setting isDismiss stops a pending rotation thread from posting the next ad.
	 */
	public void onDismiss() {
		AdScreenActivity.this.finish();
		isDismiss = true;
		mListener.onDismiss();
	}
}
