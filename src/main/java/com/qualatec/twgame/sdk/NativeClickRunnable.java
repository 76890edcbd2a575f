package com.qualatec.twgame.sdk;

import com.qualatec.twgame.bean.AggregationAdvertisingvertisementVo;

/** Forwards a native ad click to the SDK whose game type matches the cached dsp id. */
class NativeClickRunnable implements Runnable {
  private final AggregationAdvertisingvertisementVo aggre;

  NativeClickRunnable(AggregationAdvertisingvertisementVo vo) {
    this.aggre = vo;
  }

  @Override
  public void run() {
    // Every SDK whose game type equals the cached dsp id gets the click; the loop does not stop at
    // the first match.
    for (int i = 0; i < TwGameSDKImpl.gameSdkList.size(); i++) {
      if (TwGameSDKImpl.gameSdkList.size() > 0
          && TwGameSDKImpl.gameSdkList.get(i).getGameType().equals(aggre.getDspid())) {
        TwGameSDKImpl.gameSdkList.get(i).onClickNativeAD();
      }
    }
  }
}
