/*
 * Shows a non-cancelable quit dialog that also rotates through ads cached as JSON in shared
 * preferences. The constructor records the orientation, sets up the image loader, builds and sizes
 * the view, then parses the cached JSON, which keeps the ad list only inside its configured date
 * range, daily time window and weekdays. One ad is drawn at random by weight, shown, logged and
 * removed; a background thread waits the display time, then a handler draws again until the list
 * is empty or the dialog is dismissed. Buttons report return or quit to a callback; ad clicks open
 * a browser or app, or start a download, and upload a log.
 */
package com.qualatec.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.qualatec.game.listener.TwQuitGameCallback;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuitGameDialog extends Dialog implements View.OnClickListener {
        /**
         * Static so that the static helpers readScreenJson, uploaLogs and saveLogs can reach it;
         * each new dialog overwrites it with its own context.
         */
        private static Context mContext;
        private Button mBackBtn;
        private Button mExitBtn;
        private Button mCloseBtn;
        private View mView;
        private ImageView mAdImage;
        private TwQuitGameCallback quitGameCallback;

        private FinalBitmap fb;

        /**
         * Holds the most recently parsed config; isShowAD reads its date, time and weekday fields,
         * and isNextAd reads its display time.
         */
        private AdvertisingVo mAdvertisingVo;
        /**
         * The ads not yet shown in this rotation; setAdvertisingVo removes each ad as it is drawn,
         * so the list shrinks to empty.
         */
        private List<AdvertisingAdvertisementVo> mAdveList;
        /**
         * Sum of the levelnum weights already removed from the list, so the random range shrinks
         * to match the remaining weights. It is static, so getAdScreenInfo resets it for each new
         * dialog.
         */
        private static int removelevel = 0;
        /**
         * The ad currently on screen, used as the target when the image is clicked; it stays null
         * until an ad is drawn.
         */
        private AdvertisingAdvertisementVo mAdInfo;

        private static String mMessge;
        
        
        private boolean currentIsPortrait = false;


        /**
         * The order below matters: fb must be configured and mAdImage must exist before
         * getAdScreenInfo, because the first draw displays an image through both.
         */
        public QuitGameDialog(Context context) {
                super(context, Resource.getStyle_tw_ad_BaseDialog(context));
                mContext = context;
                if (mContext.getResources().getConfiguration().orientation ==   
                        Configuration.ORIENTATION_PORTRAIT) {  
                currentIsPortrait = true;
                }else{
                currentIsPortrait = false;
                }
                
                initData();
                loadView();
                getAdScreenInfo();
        }

        /**
         * Set by dismiss and read by the rotation thread so that no further ad is drawn once the
         * dialog is gone.
         */
        private boolean isDismiss = false;

        private void initData() {
                // The default logo is used both while the image loads and when loading fails, so
                // the ad area always shows some image.
                fb = FinalBitmap.create(mContext);
                fb.configDisplayer(new SimpleDisplayer());
                fb.configDiskCachePath(PathConfig.getServiceImagePath());
                fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(mContext));
                fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(mContext));

        }

        private void loadView() {
              mView = LayoutInflater.from(mContext).inflate(
              Resource.getLayout_quitgame_dialog(mContext), null);
                mBackBtn = (Button) mView.findViewById(Resource.getId_tw_ad_quitgame_cancel_btn(mContext));
                mExitBtn = (Button) mView.findViewById(Resource.getId_tw_ad_quitgame_confirm_btn(mContext));
                mCloseBtn = (Button) mView.findViewById(Resource.getId_tw_ad_screen_close_btn(mContext));

                mAdImage = (ImageView) mView.findViewById(Resource.getId_tw_ad_scrren_image(mContext));
                mAdImage.setBackgroundResource(Resource
				.getDrawable_tw_ad_default_logo(mContext));
                mBackBtn.setOnClickListener(this);
                mExitBtn.setOnClickListener(this);
                mCloseBtn.setOnClickListener(this);
                mAdImage.setOnClickListener(this);

                // The context must be an Activity for these casts; the screen width alone decides
                // both image dimensions.
                int width = ViewUtil.getScreenWidth((Activity) mContext);
                ViewUtil.getScreenHeight((Activity) mContext);
                int adimagewidth = 0;
                int adimageHeight = 0;
                // Portrait gives a 2:3 box two thirds of the screen wide, e.g. width 1080 gives
                // 720 wide and 1080 high. Landscape makes the height two thirds of the width and
                // the width 1.5 times that, e.g. width 1920 gives 1280 high and 1920 wide. Integer
                // division truncates at each step.
                if(currentIsPortrait){
                    int numwidt = 3;
                    adimagewidth = (width/numwidt)*2;
                    adimageHeight = (adimagewidth/2)*3;
                }else{
                    adimageHeight = (width/3)*2;
                    adimagewidth = (adimageHeight/2)*3;
                }
                RelativeLayout.LayoutParams imgparams = (RelativeLayout.LayoutParams) mAdImage.getLayoutParams();
                imgparams.width = adimagewidth;
                imgparams.height = adimageHeight;
                mAdImage.setLayoutParams(imgparams);
                
                // The parent layout gets the same size as the image so the close button and image
                // stay aligned over the same area.
                RelativeLayout tw_ad_screen_layout = (RelativeLayout) mView.findViewById(Resource.getId(mContext,"tw_ad_screen_layout"));
                LinearLayout.LayoutParams layoutPrams = (LinearLayout.LayoutParams)tw_ad_screen_layout.getLayoutParams();
                layoutPrams.width = adimagewidth;
                layoutPrams.height = adimageHeight;
                tw_ad_screen_layout.setLayoutParams(layoutPrams);
              
                setContentView(mView);
              
                // With cancel turned off, the back key does not close the dialog; only the buttons
                // dismiss it.
                setCancelable(false);
        }

        public void setQuitGameCallback(TwQuitGameCallback quitGameCallback) {
                this.quitGameCallback = quitGameCallback;
        }

        /**
         * Does nothing when no JSON is stored. The datalist is null when the config is outside its
         * schedule or failed to parse, and setAdvertisingVo then shows nothing.
         */
        public void getAdScreenInfo() {
                 String adData = readScreenJson();
                 if (!adData.equals("")) {
                 AdvertisingVo advertisingVo = jsonAdAdvertisingVo(adData);
                 // removelevel is static, so it must be cleared before the first draw or weights
                 // removed by an earlier dialog would shrink this one's random range.
                 removelevel = 0;
                 setAdvertisingVo(advertisingVo.getDatalist());
                 }
        }

        /**
         * Reads the cached config from the private "adScreenFile" preferences and returns an empty
         * string when nothing is stored.
         */
        private static String readScreenJson() {
                SharedPreferences preferences = mContext.getSharedPreferences(
                                "adScreenFile", Activity.MODE_PRIVATE);
                String jsonStr = preferences.getString("VERSION_JSON_STR", "");
                return jsonStr;
        }

        /**
         * A missing key or malformed JSON throws JSONException, which is caught; the partly filled
         * object is then returned with no datalist, so no ad is shown.
         */
        private AdvertisingVo jsonAdAdvertisingVo(String jsonStr) {
                mAdvertisingVo = new AdvertisingVo();
                try {
                        LogUtils.i("OfflineAdSDK", "本地保存的广告数据:" + jsonStr);
                        JSONObject mJsonObject = new JSONObject(jsonStr);

                        mAdvertisingVo.setVerno(mJsonObject.getString("verno"));
                        mAdvertisingVo.setDisplaytime(mJsonObject.getString("displaytime"));
                        mAdvertisingVo.setEffdate(mJsonObject.getString("effdate"));
                        mAdvertisingVo.setExpdate(mJsonObject.getString("expdate"));
                        mAdvertisingVo.setEfftime(mJsonObject.getString("efftime"));
                        mAdvertisingVo.setExptime(mJsonObject.getString("exptime"));
                        mAdvertisingVo.setWeekdays(mJsonObject.getString("weekdays"));
                        mAdvertisingVo.setRecordnum(mJsonObject.getString("recordnum"));
                        // isShowAD reads mAdvertisingVo, so it must run only after the date, time
                        // and weekday setters above have filled it.
                        if (isShowAD()) {
                                LogUtils.i("OfflineAdSDK", "在有效的时间类展示");
                                List<AdvertisingAdvertisementVo> mList = new ArrayList<AdvertisingAdvertisementVo>();
                                // The datalist is read as a string and parsed again as an array;
                                // each element must have all eight keys or the whole parse fails.
                                JSONArray mJsonArray = new JSONArray(mJsonObject.getString("datalist"));
                                for (int i = 0; i < mJsonArray.length(); i++) {
                                        AdvertisingAdvertisementVo mAdvertisementVo = new AdvertisingAdvertisementVo();
                                        JSONObject mJsonObject1 = mJsonArray.getJSONObject(i);
                                        mAdvertisementVo.setAdid(mJsonObject1.getString("adid"));
                                        mAdvertisementVo.setLevelnum(mJsonObject1.getString("levelnum"));
                                        mAdvertisementVo.setTitle(mJsonObject1.getString("title"));
                                        mAdvertisementVo.setContent(mJsonObject1.getString("content"));
                                        mAdvertisementVo.setImg(mJsonObject1.getString("img"));
                                        mAdvertisementVo.setUrl(mJsonObject1.getString("url"));
                                        mAdvertisementVo.setDownappurl(mJsonObject1.getString("downappurl"));
                                        mAdvertisementVo.setOpenappurl(mJsonObject1.getString("openappurl"));
                                        mList.add(mAdvertisementVo);
                                }
                                mAdvertisingVo.setDatalist(mList);
                        } else {
                                LogUtils.i("OfflineAdSDK", "不在有效的时间内展示!");
                        }
                } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.i("OfflineAdSDK", "解析JSON失败");
                }
                return mAdvertisingVo;
        }

        /**
         * 获取展示的广告位
         * 
         * @param list
         */
        private void setAdvertisingVo(List<AdvertisingAdvertisementVo> list) {
                if (list != null && list.size() > 0) {
                        mAdveList = list;

                        // Each ad's levelnum is its weight: the ads claim consecutive slices of
                        // these ten digits in list order. With weights 3, 5 and 2 the slices are
                        // "012", "34567" and "89". A draw of 4 picks the second ad, which is
                        // removed, and removelevel becomes 5. The next draw is in 0 to 4 over the
                        // slices "012" and "34". The weights must sum to at most 10 so the slices
                        // fit in the digits.
                        String indexStr = "0123456789";
                        int start = 0;
                        Random r = new Random();
                        int ind = r.nextInt(10 - removelevel);
                        AdvertisingAdvertisementVo mAdvertisementVo = null;
                        String substring = String.valueOf(ind);
                        // If no slice holds the drawn digit, the loop ends with the last ad
                        // selected and nothing removed or added to removelevel.
                        for (int i = 0; i < mAdveList.size(); i++) {
                                mAdvertisementVo = mAdveList.get(i);
                                int levelnum = Integer.parseInt(mAdvertisementVo.getLevelnum());
                                String sunLevel = indexStr.substring(start, start + levelnum);
                                start += levelnum;
                                if (sunLevel.indexOf(substring) != -1) {
                                        mAdveList.remove(i);
                                        removelevel += levelnum;
                                        break;
                                }
                        }
                        // Displaying the ad also logs it and schedules the next draw, so each call
                        // here keeps the rotation going.
                        initPageViewData(mAdvertisementVo);
                }
        }

        /**
         * 判断广告是否展示
         * 
         * @return
         */
        private boolean isShowAD() {
                // Three checks must all pass: now lies between effdate and expdate, now lies
                // within today's efftime to exptime window, and today is a listed weekday. Any
                // exception, such as a short or non-numeric field, leaves the result false.
                boolean isShowAD = false;
                try {
                        String efftime = "";
                        String exptime = "";
                        if ((System.currentTimeMillis() >= getTime(mAdvertisingVo.getEffdate()))
                                        && (System.currentTimeMillis() <= getTime(mAdvertisingVo
                                                        .getExpdate()))) {
                                efftime = getDate(mAdvertisingVo.getEfftime());
                                exptime = getDate(mAdvertisingVo.getExptime());
                                if ((System.currentTimeMillis() >= getTime(efftime))
                                                && (System.currentTimeMillis() <= getTime(exptime))) {
                                        if (isWeekDay(mAdvertisingVo.getWeekdays())) {
                                                LogUtils.i("OfflineAdSDK","在有效的时间内,展示广告!");
                                                isShowAD = true;
                                        } else {
                                                LogUtils.i("OfflineAdSDK","不在规定的星期不展示!");
                                        }
                                } else {
                                        LogUtils.i("OfflineAdSDK", "不在当天规定的时间不展示!");
                                }

                        } else {
                                LogUtils.i("OfflineAdSDK", "不在有效的日期内不展示");
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return isShowAD;
        }

        /**
         * Prefixes the given time with today's date as yyyyMMdd, padding month and day to two
         * digits, so a time such as 083000 becomes a full 14-character stamp for getTime.
         * Calendar.MONTH is zero-based, so 1 is added.
         */
        private String getDate(String time) {
                Calendar ca = Calendar.getInstance();
                String year = String.valueOf(ca.get(Calendar.YEAR));
                String month = "";
                if ((ca.get(Calendar.MONTH) + 1) < 10) {
                        month = "0" + (ca.get(Calendar.MONTH) + 1);
                } else {
                        month = String.valueOf(ca.get(Calendar.MONTH) + 1);

                }
                String Day = "";
                if (ca.get(Calendar.DAY_OF_MONTH) < 10) {
                        Day = "0" + ca.get(Calendar.DAY_OF_MONTH);
                } else {
                        Day = String.valueOf(ca.get(Calendar.DAY_OF_MONTH));
                }
                String datestr = year + month + Day + time;
                System.out.println("yyyyMMddHHmmss" + datestr);
                return datestr;
        }

        private boolean isWeekDay(String weekday) {
                boolean b = false;
                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // 获取周几
                int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
                // A single digit is compared directly; a longer value such as "1,3,5" is split on
                // commas and matches if any entry equals today; an empty value matches every day.
                // A non-numeric entry throws, and isShowAD then treats the ad as not shown.
                if (weekday.length() == 1) {
                        if (Integer.parseInt(weekday) == weekDay) {
                                b = true;
                        } else {
                                b = false;
                        }
                } else if (weekday.length() > 1) {
                        String[] str = weekday.split(",");
                        for (int i = 0; i < str.length; i++) {
                                if (Integer.parseInt(str[i]) == weekDay) {
                                        b = true;
                                        break;
                                } else {
                                        b = false;
                                }
                        }

                } else if (weekday.equals("")) {
                        b = true;
                } else {
                        b = false;
                }

                return b;
        }

        /**
         * Expects a 14-character yyyyMMddHHmmss string and rebuilds it as yyyy-MM-dd HH:mm:ss to
         * parse in the default time zone. A shorter string throws from substring; a parse failure
         * returns 0.
         */
        private long getTime(String timeStr) {
                System.out.println("timeStr:" + timeStr);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timestr = timeStr.substring(0, 4) + "-" + timeStr.substring(4, 6) + "-"
                                + timeStr.substring(6, 8) + " "
                                + timeStr.substring(8, 10) + ":"
                                + timeStr.substring(10, 12) + ":"
                                + timeStr.substring(12, 14);
                long datetime = 0;
                try {
                        Date date = sdf.parse(timestr);
                        datetime = date.getTime();

                        System.out.println("当前时间戳" + System.currentTimeMillis() + ",转换时间戳:"
                                        + datetime);

                } catch (ParseException e) {
                        e.printStackTrace();
                }

                return datetime;

        }

        /**
         * Shows the drawn ad's image, logs a display with event type "1", then starts the timer
         * for the next draw.
         */
        private void initPageViewData(AdvertisingAdvertisementVo mAdvertisementVo) {
                mAdInfo = mAdvertisementVo;
                fb.display(mAdImage, mAdInfo.getImg());
                uploaLogs(mContext, mAdInfo, "1", "1");
                isNextAd();
        }

        /**
         * 上传日志
         * 
         * @param context
         * @param mAdvertisementVo
         * @param logtype
         * @param eventtype
         */
        public static void uploaLogs(Context context,
                        AdvertisingAdvertisementVo mAdvertisementVo, String logtype,
                        String eventtype) {
                // The new record goes first, followed by any records saved from earlier failed
                // uploads, so one request sends the whole backlog. recordnum is set to the
                // combined count.
                List<AdLogsRecordVo> mList = new ArrayList<AdLogsRecordVo>();
                final AdLogsRecordVo mAdLogsRecordVo = getAdLogRecoedVo(
                                mAdvertisementVo, logtype, eventtype);
                AdLogsVo mLogsVo = SaveLogs.getAdLogsVo(context);
                mList.add(mAdLogsRecordVo);
                String failuStr = SaveLogs.getLogs(context);
                if (!failuStr.equals("")) {
                        LogUtils.i("OfflineAdSDK", "有失败的日志未提交!");
                        AdLogsVo mAdLogsVo = new Gson()
                                        .fromJson(failuStr, AdLogsVo.class);
                        List<AdLogsRecordVo> list = mAdLogsVo.getDatalist();
                        for (int i = 0; i < list.size(); i++) {
                                mList.add(list.get(i));
                        }
                }
                mLogsVo.setDatalist(mList);
                mLogsVo.setRecordnum(String.valueOf(mList.size()));
                final String mJson = new Gson().toJson(mLogsVo);

                try {
                        JSONObject mJsonObject = new JSONObject(mJson);
                        // The upload goes through mContext, the static field, while the
                        // preferences helpers use the context argument.
                        AdService.getInstance(context).postUploadLogs(mContext,
                                        "http://adapi.example/ad-api/adlog", mJsonObject,
                                        new AjaxCallBack<String>() {

                                                @Override
                                                public void onSuccess(String uplodStr) {
                                                        System.out.println("uplodStr:" + uplodStr);
                                                        AdApiRespone mAdApiRespone = new Gson()
                                                                        .fromJson(uplodStr,
                                                                                        AdApiRespone.class);
                                                        // Only a parsed response with resultcode "0000"
                                                        // counts as success; it clears the whole stored
                                                        // backlog, since all of it was part of this request.
                                                        if (mAdApiRespone != null
                                                                        && mAdApiRespone.getResultcode()
                                                                                        .equals("0000")) {
                                                                LogUtils.i("OfflineAdSDK", "日志上传成功!");
                                                                SaveLogs.removeLogs(context);
                                                        } else {
                                                                LogUtils.i("OfflineAdSDK", "日志上传失败!");
                                                                // On failure only the new record is added to
                                                                // storage; older records are already stored, so they
                                                                // are not duplicated.
                                                                saveLogs(mAdLogsRecordVo, mJson);
                                                        }
                                                }

                                                @Override
                                                public void onFailure(Throwable t, int errorNo,
                                                                String strMsg) {
                                                        LogUtils.i("OfflineAdSDK", "请求失败  "+ errorNo + ",strmsg："+ strMsg);
                                                        saveLogs(mAdLogsRecordVo, mJson);
                                                }

                                        });

                } catch (Exception e) {
                        e.printStackTrace();
                }

        }

        /**
         * 保存日志
         * 
         * @param adLogRecoedVo
         * @param jsonStr
         */
        private static void saveLogs(AdLogsRecordVo adLogRecoedVo, String jsonStr) {
                // When a backlog exists, the new record is appended and recordnum recounted.
                // Otherwise jsonStr, the full request body, is stored as is, which then holds only
                // the new record.
                String str = SaveLogs.getLogs(mContext);
                if (!str.equals("")) {
                        AdLogsVo mAdLogsVo = new Gson().fromJson(str, AdLogsVo.class);
                        List<AdLogsRecordVo> mList = mAdLogsVo.getDatalist();
                        mList.add(adLogRecoedVo);
                        mAdLogsVo.setDatalist(mList);
                        mAdLogsVo.setRecordnum(String.valueOf(mList.size()));
                        String json = new Gson().toJson(mAdLogsVo);
                        SaveLogs.addLogs(mContext, json);
                } else {
                        SaveLogs.addLogs(mContext, jsonStr);
                }
        }

        private static AdLogsRecordVo getAdLogRecoedVo(
                        AdvertisingAdvertisementVo mAdvertisementVo, String logtype,
                        String eventtype) {
                AdLogsRecordVo mAdLogsRecordVo = new AdLogsRecordVo();
                // The row number is the tid and the current time in milliseconds joined as text,
                // so two records from the same tid within one millisecond share a row number.
                mAdLogsRecordVo.setRowno(String.valueOf(AdConfig.tid) + System.currentTimeMillis());
                mAdLogsRecordVo.setLogtype(logtype);
                mAdLogsRecordVo.setAdid(mAdvertisementVo.getAdid());
                mAdLogsRecordVo.setAdpid(AdConfig.adpid_screen);
                mAdLogsRecordVo.setNotiCode(mAdvertisementVo.getId());
                mAdLogsRecordVo.setEventtype(eventtype);
                mAdLogsRecordVo.setLogtime(Tools.getTime());
                return mAdLogsRecordVo;
        }

        /**
         * Created without a Looper argument, so it runs on the thread that built the dialog; the
         * draw and image update happen there rather than on the sleeping thread. An empty list
         * stops the rotation.
         */
        Handler mHandler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                        if (mAdveList != null && mAdveList.size() > 0) {
                                setAdvertisingVo(mAdveList);
                        }
                };
        };

        private void isNextAd() {
                new Thread(new Runnable() {

                        @Override
                        public void run() {
                                try {
                                        // displaytime is in seconds; a non-numeric value throws,
                                        // the exception is caught, and the rotation stops at the
                                        // current ad.
                                        Thread.sleep(Integer.parseInt(mAdvertisingVo
                                                        .getDisplaytime()) * 1000);
                                        LogUtils.i("OfflineAdSDK", "isDismiss:" + isDismiss);
                                        // Checked after the wait so that dismissing during the
                                        // sleep prevents the next draw.
                                        if (!isDismiss) {
                                                mHandler.sendMessage(new Message());
                                        }
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }
                }).start();
        }

        @Override
        public void dismiss() {
                // The flag is set before the real dismiss so a pending rotation thread sees it
                // when it wakes.
                isDismiss = true;
                super.dismiss();
        }

        @Override
        public void onClick(View view) {
                // Each button dismisses first and then calls the callback if one is set; the close
                // button reports quit, the same as the exit button.
                if (view == mBackBtn) {
                        dismiss();
                        if (null != quitGameCallback) {
                                quitGameCallback.returnGame();
                        }
                } else if (view == mExitBtn) {
                        dismiss();
                        if (null != quitGameCallback) {
                                quitGameCallback.quitGame();
                        }
                } else if (view == mCloseBtn) {
                    dismiss();
                    if (null != quitGameCallback) {
                            quitGameCallback.quitGame();
                    }
                } else if (view == mAdImage && mAdInfo != null) {
                        onclickDownload(mAdInfo);
                }
        }

        private void onclickDownload(AdvertisingAdvertisementVo mAdvertisementVo) {
                // The result selects the action: 0 starts a download, 1 opens the url in a
                // browser, 2 opens the app by its openappurl, and any other value does nothing.
                // Click logs use event type "2".
                int adResultCode = AdUtils.getAdClickAction(mContext,
                                mAdvertisementVo.getUrl(), mAdvertisementVo.getOpenappurl(),
                                mAdvertisementVo.getDownappurl());
                if (adResultCode == 0) {
                        LogUtils.i("OfflineAdSDK", "开始下载应用");
                        downAdInfo(mAdvertisementVo);
                } else if (adResultCode == 1) {
                        AdUtils.openBrowser(mContext, mAdvertisementVo.getUrl());
                	    uploaLogs(mContext, mAdvertisementVo, "1", "2");
                } else if (adResultCode == 2) {
                        AdUtils.openApp(mContext, mAdvertisementVo.getOpenappurl());
                        uploaLogs(mContext, mAdvertisementVo, "1", "2");
                }
        }

        private void downAdInfo(AdvertisingAdvertisementVo adInfo) {
                // A null or empty download url skips both the click log and the download.
                if (adInfo != null && adInfo.getDownappurl() != null
                                && !"".equals(adInfo.getDownappurl())) {
                        uploaLogs(mContext, adInfo, "1", "2");
                        String url = adInfo.getDownappurl();
                        String apth = PathConfig.getServiceDownPath();
                        // The file name is everything after the last slash, e.g. a url ending in
                        // "/game.apk" gives "game.apk"; a url with no slash is used whole.
                        String apkName = url.substring(url.lastIndexOf("/") + 1,
                                        url.length());
                        DownFileTool.downFile(mContext, adInfo.getDownappurl(), apth, apkName);
                }

        }

}
