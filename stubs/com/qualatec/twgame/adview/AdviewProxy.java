package com.qualatec.twgame.adview;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.sdk.ITwGameSDKBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for one ad network's adapter (TwGameSdkConstant.TWGAME_ADVIEW_CLASS): the network's
 * SDK is outside code and an ad service, so it is not rebuilt. Each ad call at once reports to
 * the callback it is given the events of an ad that is shown, clicked and closed; every call is
 * recorded in {@link #calls}.
 */
public class AdviewProxy extends ITwGameSDKBase {
	public static final List<String> calls = new ArrayList<String>();

	@Override
	public void init(Activity activity) {
		calls.add("init");
	}

	@Override
	public void showScreenView(ScreenCallback callback) {
		showScreenView(callback, 0);
	}

	@Override
	public void showScreenView(ScreenCallback callback, int screenType) {
		calls.add("showScreenView " + screenType);
		callback.onScreenExposure();
		callback.onScreenClicked();
		callback.onScreenClosed();
	}

	@Override
	public void showMedia(MediaCallback callback) {
		showMedia(callback, 0);
	}

	@Override
	public void showMedia(MediaCallback callback, int vedioPosition) {
		calls.add("showMedia " + vedioPosition);
		callback.onMediaExposure();
		callback.onMediaClicked();
		callback.onMediaIncentived();
		callback.onMediaClosed();
	}

	@Override
	public void showNativeAD(NativeCallback callback) {
		showNativeAD(callback, 0);
	}

	@Override
	public void showNativeAD(NativeCallback callback, int nativePostion) {
		calls.add("showNativeAD " + nativePostion);
		NativeData data = new NativeData();
		data.setCode(1);
		callback.resultData(new Gson().toJson(data));
	}

	@Override
	public void flashNativeAD() {
		calls.add("flashNativeAD");
	}

	@Override
	public void flashNativeAD(MediaCallback callback, int vedioPosition) {
		calls.add("flashNativeAD " + vedioPosition);
		callback.onMediaExposure();
		callback.onMediaClosed();
	}

	@Override
	public void onClickNativeAD() {
		calls.add("onClickNativeAD");
	}

	@Override
	public void onClickNativeAD(View view) {
		calls.add("onClickNativeAD view");
	}

	@Override
	public void onClickNativeAD(View view, int nativePosition) {
		calls.add("onClickNativeAD view " + nativePosition);
	}

	@Override
	public void onExposuredNativeAD(View view) {
		calls.add("onExposuredNativeAD view");
	}

	@Override
	public void showBanner(BannerCallback callback, int bannerPosition, int gravity, boolean isCenterHorizontal, int marginLeft) {
		calls.add("showBanner " + bannerPosition);
		callback.onAdShow();
	}

	@Override
	public void hideBanner(int bannerPosition) {
		calls.add("hideBanner " + bannerPosition);
	}

	@Override
	public void onPause(Activity activity) {
		calls.add("onPause");
	}

	@Override
	public void onResume(Activity activity) {
		calls.add("onResume");
	}

	@Override
	public void onDestory(Activity activity) {
		calls.add("onDestory");
	}

	@Override
	public void onBackPressed() {
		calls.add("onBackPressed");
	}
}
