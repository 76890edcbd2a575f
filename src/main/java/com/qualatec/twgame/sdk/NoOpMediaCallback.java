package com.qualatec.twgame.sdk;

import com.qualatec.twgame.callback.MediaCallback;

/** Media callback that ignores every event. */
class NoOpMediaCallback implements MediaCallback {
  @Override
  public void onMediaPreparedFailed(String erroCode) {
    // noop
  }

  @Override
  public void onMediaIncentived() {
    // noop
  }

  @Override
  public void onMediaExposure() {
    // noop
  }

  @Override
  public void onMediaClosed() {
    // noop
  }

  @Override
  public void onMediaClicked() {
    // noop
  }
}
