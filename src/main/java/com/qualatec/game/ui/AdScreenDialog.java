/*
 * Shows one screen ad in a dialog, built from a JSON string. The constructor records the
 * orientation and configures a FinalBitmap loader. getAdScreenInfo parses the JSON into an
 * AdvertisingVo. If it holds at least one entry, initPageViewData inflates the layout for the
 * first entry and wires its buttons; otherwise the dialog closes at once. The down button asks
 * AdUtils which action applies: download through DownFileTool, open a browser, or open an app.
 * Every close goes through dismissDidlog, which needs setListener to have been called first.
 */
package com.qualatec.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.utils.Utils;
import com.qualatec.game.AdSdkManager;
import com.qualatec.game.PathConfig;
import com.qualatec.game.bean.AccessLogBean;
import com.qualatec.game.bean.AdvertisingAdvertisementVo;
import com.qualatec.game.bean.AdvertisingVo;
import com.qualatec.game.bean.ScreenBean;
import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.service.AdService;
import com.qualatec.game.tools.AdUtils;
import com.qualatec.game.tools.DateUtils;
import com.qualatec.game.tools.DownFileTool;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.game.tools.Resource;
import com.qualatec.game.tools.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that shows one screen ad parsed from a JSON string. Closing it dismisses the dialog,
 * finishes AdScreenActivity.instance, then notifies the listener.
 */
public class AdScreenDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = "AdScreenDialog";
	/**
	 * Every inflation in loadView or initPageViewData overwrites it, so it holds the down button of
	 * this dialog's last layout. AdImageClick reads this field, not its own button.
	 */
	public Button mDownBtn;
	private Button mCloseBtn;
	private AdService mService;
	private View mView;
	private Context mContext;
	/**
	 * Filled by loadScreenAdInfo, which adds one default entry when storage returns null or
	 * nothing.
	 */
	private List<ScreenBean> mAdList; // 获取本地的数据记录
	/**
	 * Set by getAdScreenInfo and read at index 0 by initPageViewData, so it must be non-empty
	 * before that call.
	 */
	private List<AdvertisingAdvertisementVo> mAdvertisingAdvertisementVos;

	private List<AdvertisingAdvertisementVo> mAdvertisementVosList;
	/**
	 * Read once in the constructor and never refreshed, so a later rotation does not change which
	 * sizing formula is used.
	 */
	private boolean currentIsPortrait = false;
	private AdScreenListener listener;
	/**
	 * Copied into every access log written by saveAccessLogo.
	 */
	private String mAdpid;

	/*
	 * 实例化FanalBitMap对象
	 */
	private FinalBitmap fb;

	/**
	 * 
	 * @param context
	 * @param adpid
	 * @param jsonStr
	 */
	public AdScreenDialog(Context context, String adpid, String jsonStr) {
		super(context, Resource.getStyle_tw_ad_BaseDialog(context));

		mContext = context;
		mAdpid = adpid;

		// Any orientation other than portrait, including undefined, is treated as landscape.
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			currentIsPortrait = true;
		} else {
			currentIsPortrait = false;
		}

		initData();
	}

	/**
	 * 初始化
	 */
	private void initData() {
		// The loading and load-failure placeholders are both the default logo, so a missing image
		// looks the same as one still loading.
		fb = FinalBitmap.create(mContext);
		/*
		 * 配置显示类
		 */
		fb.configDisplayer(new SimpleDisplayer());
		/*
		 * 配置缓存路径
		 */
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		/*
		 * 配置加载时的图片
		 */
		fb.configLoadingImage(Resource
				.getDrawable_tw_ad_default_logo(mContext));
		/*
		 * 配置加载失败的图片
		 */
		fb.configLoadfailImage(Resource
				.getDrawable_tw_ad_default_logo(mContext));

	}

	/**
	 * 加载view
	 */
	private void loadView(){

		// Inflated with a null root, so layout params come from the layout itself and are adjusted
		// below.
		View view = LayoutInflater.from(mContext).inflate(
				Resource.getLayout_tw_ad_screen_item_layout(mContext),
				null);
		
		
		mDownBtn = (Button) view.findViewById(Resource
				.getId_screen_down(mContext));
		mCloseBtn = (Button) view.findViewById(Resource
				.getId_tw_ad_screen_close_btn(mContext));
		
		System.out.println("ID:"+Resource
				.getId_tw_ad_screen_close_btn(mContext));
		
		ImageView mAdImage = (ImageView) view.findViewById(Resource
				.getId_tw_ad_scrren_image(mContext));
		
	// The default logo is the background, so the image area is filled even before any ad image is
	// set.
	mAdImage.setBackgroundResource(Resource.getDrawable(mContext, "tw_ad_default_logo"));

		/*
		 * 设置按钮点击事件
		 */
		mCloseBtn.setOnClickListener(this);

		// Casts the constructor's Context to Activity, so this dialog must be built with an
		// Activity or a ClassCastException follows.
		int width = ViewUtil.getScreenWidth((Activity) mContext);
		ViewUtil.getScreenHeight((Activity) mContext);
		/*
		 * 设置图片大小
		 */
		int imgWidth = 0;
		int imgHeight = 0;
		// Integer division yields a 2:3 box in portrait and 3:2 in landscape; for width 1000 in
		// portrait, 1000/3*2 = 666 wide and 333*3 = 999 high.
		if (currentIsPortrait) {
			imgWidth = width / 3 * 2;
			imgHeight = (imgWidth / 2) * 3;
		} else {
			imgHeight = width / 3 * 2;
			imgWidth = (imgHeight / 2) * 3;
		}
		
		// The cast holds only while the image's parent in the layout is a LinearLayout.
		LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) mAdImage
				.getLayoutParams();
		imgParams.width = imgWidth;
		imgParams.height = imgHeight;
		mAdImage.setLayoutParams(imgParams);

		view.setVisibility(View.VISIBLE);

		setContentView(view);
	}

	/**
	 * 获取表的数据
	 */
	private void loadScreenAdInfo() {
		// The default entry stores the logo's drawable id as text, adid "0" and the default flag,
		// which AdImageClick uses to ignore it.
		mAdList = mService.loadScreenAdInfo();

		if (mAdList == null) {
			mAdList = new ArrayList<ScreenBean>();
		}
		if (mAdList.size() == 0) { // 本地没有,创建一个条默认数据
			ScreenBean info = new ScreenBean();
			info.setImg1_v(String.valueOf(Resource
					.getDrawable_tw_ad_default_logo(mContext)));
			info.setAdid("0");
			info.setDefault(true);
			mAdList.add(info);
		}

		initPageViewData();
	}

	/**
	 * 获取屏幕广告信息
	 */
	public void getAdScreenInfo(String jsonStr) {
		// Never returns null; after a parse error the list may be unset, which the null check
		// below covers.
		AdvertisingVo advertisingVo = getadAdvertisingVo(jsonStr);

		if (advertisingVo.getDatalist() != null
				&& advertisingVo.getDatalist().size() > 0) {
			mAdvertisingAdvertisementVos = advertisingVo.getDatalist();
			initPageViewData();
		} else {
			dismissDidlog();
		}
	}

	/**
	 * Each field uses getString, which throws on a missing key; parsing then stops, and the object
	 * keeps only the fields set so far, with no datalist.
	 */
	private AdvertisingVo getadAdvertisingVo(String jsonStr) {
		AdvertisingVo mAdvertisingVo = new AdvertisingVo();
		try {
			LogUtils.i("QualatecOfflineSDK", "本地保存的广告数据:" + jsonStr);
			JSONObject mJsonObject = new JSONObject(jsonStr);
			mAdvertisingVo.setVerno(mJsonObject.getString("verno"));
			mAdvertisingVo.setDisplaytime(mJsonObject.getString("displaytime"));
			mAdvertisingVo.setEffdate(mJsonObject.getString("effdate"));
			mAdvertisingVo.setExpdate(mJsonObject.getString("expdate"));
			mAdvertisingVo.setEfftime(mJsonObject.getString("efftime"));
			mAdvertisingVo.setExptime(mJsonObject.getString("exptime"));
			mAdvertisingVo.setWeekdays(mJsonObject.getString("weekdays"));
			mAdvertisingVo.setRecordnum(mJsonObject.getString("recordnum"));
			List<AdvertisingAdvertisementVo> mList = new ArrayList<AdvertisingAdvertisementVo>();
			// The datalist value is read as text and parsed again as an array.
			JSONArray mJsonArray = new JSONArray(mJsonObject
					.getString("datalist"));
			for (int i = 0; i < mJsonArray.length(); i++) {
				AdvertisingAdvertisementVo mAdvertisementVo = new AdvertisingAdvertisementVo();
				JSONObject mJsonObject1 = mJsonArray.getJSONObject(i);
				mAdvertisementVo.setAdid(mJsonObject1.getString("adid"));
				mAdvertisementVo.setLevelnum(mJsonObject1.getString("levelnum"));
				mAdvertisementVo.setTitle(mJsonObject1.getString("title"));
				mAdvertisementVo.setContent(mJsonObject1.getString("content"));
				mAdvertisementVo.setImg(mJsonObject1.getString("img"));
				mAdvertisementVo.setUrl(mJsonObject1.getString("url"));
				mAdvertisementVo
						.setDownappurl(mJsonObject1.getString("downappurl"));

				mList.add(mAdvertisementVo);
			}

			mAdvertisingVo.setDatalist(mList);
			LogUtils.i("QualatecOfflineSDK", "解析成功");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.i("QualatecOfflineSDK", "解析JSON失败");
		}
		return mAdvertisingVo;

	}

	/*
	 * 根据广告数据构建并显示视图
	 */
	private void initPageViewData() {
		// Becomes true only when the first ad has a non-empty image; the name is used as it
		// stands.
		boolean isNull = false;

		// Only the first ad is shown; any later entries affect only the single-ad check below.
		AdvertisingAdvertisementVo mAdInfo = mAdvertisingAdvertisementVos
				.get(0);
		View view = LayoutInflater.from(mContext).inflate(
				Resource.getLayout_tw_ad_screen_item_layout(mContext),
				null);
		// Overwrites the fields set by any earlier inflation, so the public mDownBtn tracks this
		// newest layout.
		mDownBtn = (Button) view.findViewById(Resource
				.getId_screen_down(mContext));
		mCloseBtn = (Button) view.findViewById(Resource
				.getId_tw_ad_screen_close_btn(mContext));
		
		System.out.println("ID:"+Resource
				.getId_tw_ad_screen_close_btn(mContext));
		
		ImageView mAdImage = (ImageView) view.findViewById(Resource
				.getId_tw_ad_scrren_image(mContext));
		
	mAdImage.setBackgroundResource(Resource.getDrawable(mContext, "tw_ad_default_logo"));

		/*
		 * 设置按钮点击事件
		 */
		mDownBtn.setOnClickListener(new DownBtnClick(mAdInfo));

		// The close button here uses onDismissClick, not this dialog's onClick, so it shows a
		// toast before closing.
		mCloseBtn.setOnClickListener(new onDismissClick());

		int width = ViewUtil.getScreenWidth((Activity) mContext);
		ViewUtil.getScreenHeight((Activity) mContext);
		/*
		 * 设置图片大小
		 */
		int imgWidth = 0;
		int imgHeight = 0;
		if (currentIsPortrait) {
			imgWidth = width / 3 * 2;
			imgHeight = (imgWidth / 2) * 3;
		} else {
			imgHeight = width / 3 * 2;
			imgWidth = (imgHeight / 2) * 3;
		}

		LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) mAdImage
				.getLayoutParams();
		imgParams.width = imgWidth;
		imgParams.height = imgHeight;
		mAdImage.setLayoutParams(imgParams);
		
		/*
		 * 下载按钮是否显示
		 */
		System.out.println("mAdInfo.getDownappurl"+mAdInfo.getDownappurl() +",mAdInfo.getOpenappurl()"+mAdInfo.getOpenappurl());
		// Shows the button only when there is a download URL and the open-app URL is present but
		// empty; the next statement then makes it visible in every case.
		if (!mAdInfo.getDownappurl().isEmpty()
				&& mAdInfo.getOpenappurl() != null && mAdInfo
						.getOpenappurl().isEmpty()) {
			mDownBtn.setVisibility(View.VISIBLE);
		}else{
			mDownBtn.setVisibility(View.GONE);
		}

		mDownBtn.setVisibility(View.VISIBLE);
		/*
		 * 广告是否有图
		 */
		if (!mAdInfo.getImg().isEmpty()) {
			isNull = true;
		}

		// A single ad without an image is closed through dismissDidlog before any content is set.
		// With more ads, the view is set first and then still closed if the first ad has no image.
		if (mAdvertisingAdvertisementVos.size() == 1
				&& mAdInfo.getImg().isEmpty()) {
			dismissDidlog();
		} else {
			// The view is only made visible and set as content when the dialog is not closed in
			// the branch above.
			view.setVisibility(View.VISIBLE);

			setContentView(view);

			if (!isNull) {
				dismissDidlog();
			}
		}
	}

	/**
	 * dismiss弹出框
	 */
	private void dismissDidlog() {
		// setListener must have been called and AdScreenActivity.instance must be non-null, or this
		// throws after the dialog is already dismissed.
		dismiss();
		AdScreenActivity.instance.finish();

		listener.onDismiss();

	}

	/**
	 * 按钮点击后事件处理
	 */
	private void downAdInfo(AdvertisingAdvertisementVo info) {
		// For a URL ending in "/files/game.apk", saveName is "game.apk"; a URL without a slash
		// gives lastIndexOf -1, so the whole URL becomes the name.
		if (info != null && info.getDownappurl() != null
				&& !"".equals(info.getDownappurl())) {

			String downUrl = info.getDownappurl(); // 获得要下载的文件的url
			String filePath = PathConfig.getServiceDownPath();
			String saveName = downUrl.substring(downUrl.lastIndexOf("/") + 1,
					downUrl.length()); // 获得要保存的文件名

			// 启动线程下载文件
			DownFileTool.downFile(
					mContext,info.getDownappurl(), filePath, saveName);
		}
	}

	/**
	 * 统计用户的点击
	 */
	private void saveAccessLogo(String type, ScreenBean info) {
		// isPost 0 marks the record as not yet sent, and jobid is the current time in
		// milliseconds.
		AccessLogBean log = new AccessLogBean();
		log.setAdid(info.getAdid());
		log.setAdpid(mAdpid);
		log.setEventtype(type);
		log.setIsPost(0);
		log.setJobid(String.valueOf(System.currentTimeMillis()));
		log.setLogtime(DateUtils.getSystemDate());
		// The version sent is the one AdSdkManager holds in memory at logging time.
		log.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
		AdService.getInstance(mContext).saveAccessLog(log);
	}

	/**
	 * 设置回调接口
	 * 
	 * @param mlistener
	 */
	public void setListener(AdScreenListener mlistener) {
		this.listener = mlistener;
	}

	@Override
	public void onClick(View v) {
		// Only the close button from loadView is registered here; the one from initPageViewData
		// has its own handler.
		if (v == mCloseBtn) {
			 dismissDidlog();
		}
	}

	/**
	 * 下载按钮点击事件
	 */
	private class DownBtnClick implements View.OnClickListener {
		private AdvertisingAdvertisementVo info;

		public DownBtnClick(AdvertisingAdvertisementVo info) {
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			// Action 0 downloads the file, 1 opens the ad's page in a browser and 2 launches the
			// app; any other value does nothing.
			int action = AdUtils.getAdClickAction(mContext, info.getUrl(),
					info.getOpenappurl(), info.getDownappurl());
			if (action == 0) { // 下载
				downAdInfo(info);
			} else if (action == 1) { // 打开浏览器
				AdUtils.openBrowser(mContext, info.getUrl());

			} else if (action == 2) { // 打开应用
				AdUtils.openApp(mContext, info.getOpenappurl());

			}
		}
	}
	private class onDismissClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Toast.makeText(mContext, "点击了", 2).show();
			dismissDidlog();
		}
	}

	/**
	 * 图片点击事件
	 */
	private class AdImageClick implements View.OnClickListener {
		/**
		 * Keeps a selection flag on the bean so that taps alternate between hiding and acting.
		 */
		private ScreenBean info;
		private Button downBtn;

		public AdImageClick(ScreenBean info, Button btn) {
			this.info = info;
			downBtn = btn;
		}

		@Override
		public void onClick(View v) {
			// Default placeholder entries ignore taps entirely.
			if (!info.isDefault()) { // 只处理非默认数据
				// A second tap on a selected ad clears the flag and hides the button passed in.
				if (info.isSelect()) { // 点击了两次,不下载
					info.setSelect(false);
					downBtn.setVisibility(View.GONE);
				} else { // 下载
					if (Utils.isNetworkAvailable(mContext)) {
						// Online, it triggers the stored button only when the dialog's newest down
						// button is hidden.
						if (mDownBtn.getVisibility() == View.GONE) {
							downBtn.performClick();
						}
					} else { // 没有网络连接
						// Offline, the flag is set, so the next tap takes the hiding branch above.
						if (info.isSelect()) {
							info.setSelect(false);
						} else {
							info.setSelect(true);
						}
					}
				}

			}
		}
	}

}
