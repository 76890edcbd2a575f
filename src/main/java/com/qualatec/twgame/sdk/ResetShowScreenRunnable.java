package com.qualatec.twgame.sdk;

import com.qualatec.twgame.tools.LogUtils;

/** Clears the interstitial call-interval flag once the delay has passed. */
class ResetShowScreenRunnable implements Runnable {
  @Override
  public void run() {
    // Reopens showScreenView calls only; showMedio, which gates video and banner, is untouched.
    TwGameSDKImpl.showScreen = false;
    LogUtils.i("调用时间已经到" + TwGameSDKImpl.showScreenTime / 1000 + "秒");
  }
}
