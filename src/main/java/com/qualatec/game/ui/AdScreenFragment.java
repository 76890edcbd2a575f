/*
 * Shows screen ads as auto-scrolling pages inside a non-cancelable DialogFragment. getInstance
 * stores the ad position id in the arguments, and onCreate reads it back and prepares the service,
 * the page list and the adapter. onCreateView binds and sizes the pager, fills it first from
 * locally stored ads (or a default entry), and then requests fresh data. A successful response
 * stores the new version and ad list and rebuilds the pages. Every click first picks the ad shown
 * on the current page, then downloads, closes or logs; the listener is told how the request turned
 * out.
 */
package com.qualatec.game.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.AdSdkManager;
import com.qualatec.game.ErrorCode;
import com.qualatec.game.bean.AccessLogReqBean;
import com.qualatec.game.bean.BaseReqBean;
import com.qualatec.game.bean.ScreenBean;
import com.qualatec.game.bean.json.BaseJson;
import com.qualatec.game.bean.json.ScreenAdJson;
import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.listener.TwAdInitListener;
import com.qualatec.game.service.AdService;
import com.qualatec.game.service.ServiceUtils;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.game.tools.Resource;
import com.qualatec.game.tools.SPUtils;
import com.qualatec.game.tools.ViewUtil;
import com.qualatec.game.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class AdScreenFragment extends DialogFragment implements View.OnClickListener {
	private static final String TAG = "AdScreenFragment";
	private Button mNextBtn;
	private Button mDownBtn;
	private Button mCloseBtn;
	private ImageView mAdImage;
	private ScreenBean mAdInfo;
	private AdService mService;
	private View mView;
	/**
	 * show falls back to super.show whenever this is null.
	 */
	private AlertDialog dialog;
	private Context mContext;
	/**
	 * Kept index-aligned with mFragmentList, because onClick maps the pager's current item
	 * straight into this list.
	 */
	private List<ScreenBean> mAdList = new ArrayList<ScreenBean>();
	private List<AdScreenImageFragment> mFragmentList;
	private AutoScrollViewPager mViewPager;
	private ViewPgaerAdapter mPageAdapter; // 建立一个Adapter对象
	/**
	 * Throttles access logging from image taps to at most one per 5 seconds.
	 */
	private boolean isClick = true;
	private boolean currentIsPortrait = false;
	private AdScreenListener listener;
	private String mAdpid;
	/**
	 * Created with the fragment, so the reset of isClick runs on that thread's looper.
	 */
	private Handler hanlder = new Handler();

	/**
	 * The fragment must be created here, because onCreate reads adpid from the arguments and would
	 * fail without them.
	 */
	public static AdScreenFragment getInstance(String adpid) {
		AdScreenFragment dialogFragment = new AdScreenFragment();
		Bundle args = new Bundle();
		args.putString("adpid", adpid);
		dialogFragment.setArguments(args);
		return dialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAdpid = getArguments().getString("adpid");
		// Back presses and outside touches do not close it; only the close button does.
		setCancelable(false);
		initData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This runs after onCreateView, so during the same creation loadView still sees
		// currentIsPortrait as false.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			currentIsPortrait = true;
		} else {
			currentIsPortrait = false;
		}
	}

	/**
	 * 初始化
	 */
	private void initData() {
		// Resources and requests use the application context, while intents are still started
		// through getActivity.
		mContext = getActivity().getApplicationContext();

		mService = AdService.getInstance(getActivity());
		mFragmentList = new ArrayList<AdScreenImageFragment>();
		// Pages are nested inside this fragment, so they are managed by the child fragment
		// manager.
		mPageAdapter = new ViewPgaerAdapter(getChildFragmentManager());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The window feature must be requested before the dialog sets its content, which happens
		// after onCreateView.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets only the inflated layout show.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		mView = inflater.inflate(Resource.getLayout_screen_dialog(mContext),
				null);

		loadView();

		// Local data is shown first so the pager has pages before the network reply, which may
		// replace them.
		loadScreenAdInfo();

		getAdScreenInfo();

		return mView;
	}

	private void loadView() {

		mNextBtn = (Button) mView.findViewById(Resource
				.getId_screen_next(getActivity()));
		mDownBtn = (Button) mView.findViewById(Resource
				.getId_screen_down(getActivity()));
		mCloseBtn = (Button) mView.findViewById(Resource
				.getId_tw_ad_screen_close_btn(getActivity()));
		mAdImage = (ImageView) mView.findViewById(Resource
				.getId_tw_ad_scrren_image(getActivity()));

		mNextBtn.setOnClickListener(this);
		mDownBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		mAdImage.setOnClickListener(this);
		
		mViewPager = (AutoScrollViewPager) mView.findViewById(Resource
				.getId_tw_ad_scrren_viewpager(getActivity()));
		mViewPager.setAdapter(mPageAdapter);

		// Pages advance every 2000 ms.
		mViewPager.setInterval(2000);
		mViewPager.startAutoScroll();
		int width = ViewUtil.getScreenWidth(getActivity());
		/*
		 * 设置图片大小
		 */
		int imgWidth = 0;
		int imgHeight = 0;
		// With screen width 1080, portrait gives 810 wide by 405*3 = 1215 high, and landscape
		// gives 810 high by 270*2 = 540 wide.
		if (currentIsPortrait) {
			imgWidth = width / 4 * 3;
			imgHeight = (imgWidth / 2) * 3;
		} else {
			imgHeight = width / 4 * 3;
			imgWidth = (imgHeight / 3) * 2;
		}
		LogUtils.i(TAG, (currentIsPortrait)+ "WIDTH:" + imgHeight + "," + imgWidth);
		
		// The cast holds only while the pager's parent in the layout is a LinearLayout.
		LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) mViewPager
				.getLayoutParams();
		imgParams.width = imgWidth;
		imgParams.height = imgHeight;
		mViewPager.setLayoutParams(imgParams);
	}

	/**
	 * 显示dialog中内容
	 * @param isNew
	 * @param manager
	 * @param tag
	 */
	public void show(boolean isNew, FragmentManager manager, String tag) {
		// With isNew set, a fresh show always happens; otherwise a held dialog is shown again.
		if (isNew) {
			super.show(manager, tag);
		} else {
			if (dialog == null) {
				super.show(manager, tag);
			} else {
				dialog.show();
			}
		}
	}

	/**
	 * 获取表的数据
	 */
	private void loadScreenAdInfo() {
		mAdList = mService.loadScreenAdInfo();

		if (mAdList == null) {
			mAdList = new ArrayList<ScreenBean>();
		}
		// The default entry carries the launcher icon id as text and adid "0", which
		// initPageViewData can turn into a page id.
		if (mAdList.size() == 0) { // 本地没有,创建一个条默认数据
			ScreenBean info = new ScreenBean();
			info.setImg1_v(String.valueOf(Resource
					.getDrawable_ic_launcher(getActivity())));
			info.setAdid("0");
			info.setDefault(true);
			mAdList.add(info);
		}

		initPageViewData();
	}

	/**
	 * 获取屏幕广告信息
	 */
	private void getAdScreenInfo() {
		// The check is asynchronous; a false result reports the message for code "-1000" instead
		// of making the request.
		AdSdkManager.getInstance(mContext).checkIsTid(new TwAdInitListener() {

			@Override
			public void onResult(boolean isTid) {
				if (isTid) {
					// 进行下面的操作
					BaseReqBean info = ServiceUtils.comJson(mContext,
							new BaseReqBean());
					info.setAdpid(mAdpid);
					// Sends the last known version, which a successful reply updates below.
					info.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);

					mService.getAdScreenInfo(info,

					new AjaxCallBack<String>() {
						public void onSuccess(String result) {

							// 返回正确结果
							ScreenAdJson json = ServiceUtils.JsonToBean(result,
									ScreenAdJson.class);

							if (ServiceUtils.handleSuccess(mContext, json)) {

								if (listener != null) {
									listener.onSuccessShow();
								}

								// The version is kept both in memory and in preferences, so later
								// requests and later sessions send it.
								AdSdkManager.getInstance(mContext).verno_gettablead = json
										.getVerno();
								SPUtils.put(
										mContext,
										"tw_ad_config",
										"verno_gettablead", json.getVerno());

								// 成功记录表数据
								AdService.getInstance(mContext)
										.saveScreenAdInfo(json.getDatalist());

								if (json.getDatalist() != null
										&& json.getDatalist().size() > 0) {
									mAdList = json.getDatalist();
									initPageViewData();
								}

							} else {
								if (listener != null) {
									listener.onFailed(json.getResultmsg());
								}
							}

						}

						// Transport failures go straight to the listener; no pages change.
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							if (listener != null) {
								listener.onFailedToRequest(t, errorNo, strMsg);
							}
						}
					});

				} else {
					if (listener != null) {
						listener.onFailed(ErrorCode.getErrorMsg(mContext,
								"-1000"));
					}
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Runs for every click, the close button included, so mAdList must have an entry for the
		// current page.
		mAdInfo = mAdList.get(mViewPager.getCurrentItem());
		if (v == mDownBtn) {
			downAdInfo();
		} else if (v == mCloseBtn) {
			dismiss();
		} else if (v == mAdImage) {
			// Each image tap opens the download link, while logging happens only when isClick is
			// true and is re-enabled 5000 ms later.
			downAdInfo();
			if (isClick) {
				accesslog();
				isClick = false;
				hanlder.postDelayed(new Runnable() {

					@Override
					public void run() {
						isClick = true;
					}
				}, 5000);
			}

		}
	}

	/**
	 * 按钮点击后事件处理
	 */
	private void downAdInfo() {
		// Opens the URL with a VIEW intent, leaving the choice of handler to the system.
		if (mAdInfo != null && mAdInfo.getDownappurl() != null
				&& !"".equals(mAdInfo.getDownappurl())) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(mAdInfo.getDownappurl()));
			getActivity().startActivity(intent);
		}
	}

	/**
	 * The server's reply is only checked through handleSuccess, and request failures are not
	 * reported.
	 */
	private void accesslog() {
		if (mAdInfo != null) {
			AccessLogReqBean info = new AccessLogReqBean();
			mService.accesslog(info, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String result) {
					BaseJson json = ServiceUtils.JsonToBean(result,
							BaseJson.class);
					ServiceUtils.handleSuccess(mContext, json);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
				}
			});
		}
	}

	public void setListener(AdScreenListener listener) {
		this.listener = listener;
	}

	/*
	 * 初始化我们的Viewpager
	 */

	private void initPageViewData() {
		// Any exception, such as a non-numeric adid, is printed and swallowed, which can leave the
		// page list partly rebuilt.
		try {
			int i = 0;
			// 重置数据
			for (i = 0; i < mFragmentList.size(); i++) {
				// Each removal is a separate commit, and commits run later, not right away.
				getChildFragmentManager().beginTransaction()
						.remove(mFragmentList.get(i)).commit();
			}

			mFragmentList.clear();

			for (i = 0; i < mAdList.size(); i++) {
				// Each page gets the ad's adid as an integer id, so adid must parse as a number.
				mFragmentList.add(AdScreenImageFragment.getInstance(
						Integer.valueOf(mAdList.get(i).getAdid()), mAdList
								.get(i), mAdpid));
			}

			mPageAdapter.notifyDataSetChanged();

			// A new adapter on the child manager is set so the pager drops every page it had
			// before.
			mPageAdapter = new ViewPgaerAdapter(
					getChildFragmentManager()); // Need to use
			// ChildFragmentManager
			mViewPager.setAdapter(mPageAdapter);
			// Keeps every page alive, so none is recreated while scrolling.
			mViewPager.setOffscreenPageLimit(mFragmentList.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 定义我们的Adapter
	 */
	private class ViewPgaerAdapter extends FragmentStatePagerAdapter {

		public ViewPgaerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Marks every page as changed, so the pager recreates all of them on each data change.
			return POSITION_NONE;
		}
	}

}
