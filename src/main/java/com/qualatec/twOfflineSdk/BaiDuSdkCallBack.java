/*
 * Base callback whose Init hook does nothing unless overridden; BaiduManager invokes it.
 */
package com.qualatec.twOfflineSdk;

 abstract public  class BaiDuSdkCallBack {

    public void Init(Boolean blInit){

    }

}
