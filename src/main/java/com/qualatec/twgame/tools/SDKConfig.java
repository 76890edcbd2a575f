/*
 * Builds the list of channel SDK objects the game uses. It reads a comma-separated list of class
 * names from the channelClass tag of the TwGameSetting.xml asset and creates each class by
 * reflection with its no-argument constructor. Each created object gets a game type looked up in a
 * static map from class name to type constant. The map is refilled on every call, and since put
 * replaces existing keys its contents stay the same. The second method creates a single instance
 * from a given class name and sets no game type.
 */
package com.qualatec.twgame.tools;

import android.content.Context;

import com.qualatec.twgame.sdk.ITwGameSDKBase;
import com.qualatec.twgame.sdk.TwGameSdkConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKConfig {
	/**
	 * Maps class name to game type; a class missing from the map gets null from get, and that null
	 * is passed to setGameType unchanged.
	 */
	private static Map<String,String> classType=new HashMap<String,String>();
	/**
	 * 获取所有渠道的实例
	 * @param mContext
	 * @return
	 */
	public static List<ITwGameSDKBase> getTwGameSDKInstance(Context mContext)
	{
		classType.put(TwGameSdkConstant.TWGAME_ADVIEW_CLASS, TwGameSdkConstant.TWGAME_ADVIEW);
		classType.put(TwGameSdkConstant.TWGAME_YUMI_CLASS, TwGameSdkConstant.TWGAME_YUMI);
		classType.put(TwGameSdkConstant.TWGAME_TW_CLASS, TwGameSdkConstant.TWGAME_TW);
		classType.put(TwGameSdkConstant.TWGAME_YODO1_CLASS, TwGameSdkConstant.TWGAME_YODO1);
		classType.put(TwGameSdkConstant.TWGAME_OPPO_CLASS, TwGameSdkConstant.TWGAME_OPPO);
		classType.put(TwGameSdkConstant.TWGAME_VIVO_CLASS, TwGameSdkConstant.TWGAME_VIVO);
		classType.put(TwGameSdkConstant.TWGAME_BD_CLASS, TwGameSdkConstant.TWGAME_BD);
		classType.put(TwGameSdkConstant.TWGAME_XM_CLASS, TwGameSdkConstant.TWGAME_XM);
		classType.put(TwGameSdkConstant.TWGAME_360_CLASS, TwGameSdkConstant.TWGAME_360);
		classType.put(TwGameSdkConstant.TWGAME_UC_CLASS, TwGameSdkConstant.TWGAME_UC);
		classType.put(TwGameSdkConstant.TWGAME_HEMEDIA_CLASS, TwGameSdkConstant.TWGAME_HEMEDIA);
		classType.put(TwGameSdkConstant.TWGAME_ANZHI_CLASS, TwGameSdkConstant.TWGAME_ANZHI);
		classType.put(TwGameSdkConstant.TWGAME_JINSHANYUN_CLASS, TwGameSdkConstant.TWGAME_JINSHANYUN);
		classType.put(TwGameSdkConstant.TWGAME_MTG_CLASS, TwGameSdkConstant.TWGAME_MTG);
		classType.put(TwGameSdkConstant.TWGAME_ANZHI_VEDIO_CLASS, TwGameSdkConstant.TWGAME_ANZHI_VEDIO);
		classType.put(TwGameSdkConstant.TWGAME_DYDANDLM_VEDIO_CLASS, TwGameSdkConstant.TWGAME_DYDANDLM_VEDIO);
		classType.put(TwGameSdkConstant.TWGAME_4399_VEDIO_CLASS, TwGameSdkConstant.TWGAME_4399);

		classType.put(TwGameSdkConstant.TWGAME_DOUYIN_CLASS, TwGameSdkConstant.TWGAME_DOUYIN);
		classType.put(TwGameSdkConstant.TWGAME_JINLI_CLASS, TwGameSdkConstant.TWGAME_JINLI);
		classType.put(TwGameSdkConstant.TWGAME_HUAWEI_CLASS, TwGameSdkConstant.TWGAME_HUAWEI);
		List<ITwGameSDKBase> twGameSDKList= new ArrayList<ITwGameSDKBase>();
		String className=Tools.getChannelFromAssets(mContext, "TwGameSetting.xml", "channelClass");
		LogUtils.i("className:"+className);
		// Names are split on commas without trimming, so a name with surrounding spaces fails to
		// load and is skipped. A null setting gives no entries; an empty one gives one empty name
		// that fails in Class.forName, so the list comes back empty.
		String[] classArray=className==null?new String[0]:className.split(",");
		for(int i=0;i<classArray.length;i++)
		{
			try {
				ITwGameSDKBase  mITwGameSDK=(ITwGameSDKBase)(Class.forName(classArray[i])).newInstance();
				if(mITwGameSDK!=null)
				{
					//对每个配置的渠道设置游戏类型
					mITwGameSDK.setGameType(classType.get(classArray[i]));
					twGameSDKList.add(mITwGameSDK);
				}
			} catch (Exception e) {
				// A class that cannot be found, created or cast is logged and left out, and the
				// remaining names are still processed.
				e.printStackTrace();
			}  
		}
		return twGameSDKList;
	}
	/**
	 * 通过类名获取渠道实例
	 */
	public static ITwGameSDKBase getTwGameSDKInstance(Context mContext,String className)
	{
		LogUtils.i("className:"+className);
		ITwGameSDKBase  mITwGameSDK=null;
		try {
			mITwGameSDK=(ITwGameSDKBase)(Class.forName(className)).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// Null when the class cannot be loaded, created or cast.
		return mITwGameSDK;
	}
}
