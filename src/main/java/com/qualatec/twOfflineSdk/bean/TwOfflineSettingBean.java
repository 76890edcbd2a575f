/*
 * Holds offline SDK settings as plain mutable fields, each with one getter and one setter, and has
 * no logic, validation or parsing of its own. Values enter only through setters and leave only
 * through getters, so whichever code fills the bean decides their format. Prices, times and
 * versions are kept as strings and are never converted to numbers here. A new instance holds null
 * in every String field and false in every boolean field until a setter is called.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * No constructor is declared, so the implicit no-argument one builds an empty instance. No method
 * is synchronized, so callers that share one instance across threads must coordinate access
 * themselves.
 */
public class TwOfflineSettingBean {
	
	/**
	 * Identifier and version fields are stored exactly as given, and no format or emptiness check
	 * is applied.
	 */
	private String appKey;
	private String telephone;
	private String sdkVersion;
	private String updateTime;
	private String configFileVersion;
	private String verifyCode;
	/**
	 * channelId and each per-channel field below are independent strings, and nothing here checks
	 * that channelId matches any of them.
	 */
	private String channelId;
	private String channelBD;
	private String channel360;
	private String channelUC;
	private String channelXM;
	private String channelWDJ;
	private String channelMM;
	private String channelTX;
	private String channelCUCC;
	private String channelCTCC;
	private String channelCMCC;
	private String channelZY;
	private String channelCS;
	private String channelJL;
	private String channel4399;
	private String channelAZ;
	private String channelOpoo;
	private String channelMMY;
	private String channelLS;
	private String channelAB;
	private String channelYYB;
	private String spName;
	/**
	 * Price values stay strings, so a caller must parse them and handle null before doing any
	 * arithmetic.
	 */
	private String xmOpenedPrice;
	private String thirdOpenedPrice;
	private String onlyThirdPrice;
	/**
	 * splashTime is a string with no unit fixed by this class, so callers parse and interpret it.
	 */
	private String splashTime;
	private String yybEnvironment;
	private String callbackUrl;
	
	/**
	 * Boolean flags start false, so a flag that is never set reads as off.
	 */
	private boolean displayPayView;
	private boolean isUcSDKUsed;
	private boolean isXmSDKUsed;
	/**
	 * These two fields begin with a capital letter, and their setters depend on that difference in
	 * case from the parameter names.
	 */
	private boolean TwOnlineLogin;
	private boolean TwOnline;
	private boolean isEnterGameShow;
	private boolean bdPaySupport;
	private boolean twAdOpen;
	
	
	/**
	 * payWayId and declareMsg are declared after the flags but use the same plain accessors.
	 */
	private String payWayId;
	private String declareMsg;
	
	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public boolean isBdPaySupport() {
		return bdPaySupport;
	}

	public void setBdPaySupport(boolean bdPaySupport) {
		this.bdPaySupport = bdPaySupport;
	}

	/**
	 * This boolean reader uses the get prefix instead of is, so callers must use exactly this
	 * name.
	 */
	public boolean getTwAdOpen() {
		return twAdOpen;
	}

	public void setTwAdOpen(boolean twAdOpen) {
		this.twAdOpen = twAdOpen;
	}

	public String getOnlyThirdPrice() {
		return onlyThirdPrice;
	}

	public void setOnlyThirdPrice(String onlyThirdPrice) {
		this.onlyThirdPrice = onlyThirdPrice;
	}

	public String getThirdOpenedPrice() {
		return thirdOpenedPrice;
	}

	public void setThirdOpenedPrice(String thirdOpenedPrice) {
		this.thirdOpenedPrice = thirdOpenedPrice;
	}
	
	public String getChannelWDJ() {
		return channelWDJ;
	}

	public void setChannelWDJ(String channelWDJ) {
		this.channelWDJ = channelWDJ;
	}

	public String getChannelCS() {
		return channelCS;
	}

	public void setChannelCS(String channelCS) {
		this.channelCS = channelCS;
	}

	public String getPayWayId() {
		return payWayId;
	}

	public void setPayWayId(String payWayId) {
		this.payWayId = payWayId;
	}

	public boolean isDisplayPayView() {
		return displayPayView;
	}

	public void setDisplayPayView(boolean displayPayView) {
		this.displayPayView = displayPayView;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getConfigFileVersion() {
		return configFileVersion;
	}

	public void setConfigFileVersion(String configFileVersion) {
		this.configFileVersion = configFileVersion;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getDeclareMsg() {
		return declareMsg;
	}

	public void setDeclareMsg(String declareMsg) {
		this.declareMsg = declareMsg;
	}

	/**
	 * The getter shares the field's name, while the setter follows the bean convention of dropping
	 * the is prefix.
	 */
	public boolean isUcSDKUsed() {
		return isUcSDKUsed;
	}

	/**
	 * The parameter shadows the field of the same name, so this. is needed; without it the field
	 * would never change.
	 */
	public void setUcSDKUsed(boolean isUcSDKUsed) {
		this.isUcSDKUsed = isUcSDKUsed;
	}

	public String getChannelBD() {
		return channelBD;
	}

	public void setChannelBD(String channelBD) {
		this.channelBD = channelBD;
	}

	public String getChannel360() {
		return channel360;
	}

	public void setChannel360(String channel360) {
		this.channel360 = channel360;
	}

	public String getChannelUC() {
		return channelUC;
	}

	public void setChannelUC(String channelUC) {
		this.channelUC = channelUC;
	}

	public String getChannelXM() {
		return channelXM;
	}

	public void setChannelXM(String channelXM) {
		this.channelXM = channelXM;
	}

	public String getChannelTX() {
		return channelTX;
	}

	public void setChannelTX(String channelTX) {
		this.channelTX = channelTX;
	}

	public String getChannelCTCC() {
		return channelCTCC;
	}

	public void setChannelCTCC(String channelCTCC) {
		this.channelCTCC = channelCTCC;
	}

	public String getChannelCUCC() {
		return channelCUCC;
	}

	public void setChannelCUCC(String channelCUCC) {
		this.channelCUCC = channelCUCC;
	}

	public String getChannelMM() {
		return channelMM;
	}

	public void setChannelMM(String channelMM) {
		this.channelMM = channelMM;
	}

	public String getChannelCMCC() {
		return channelCMCC;
	}

	public void setChannelCMCC(String channelCMCC) {
		this.channelCMCC = channelCMCC;
	}

	/**
	 * Same naming pattern as isUcSDKUsed: the getter matches the field, and the setter drops the
	 * is prefix.
	 */
	public boolean isXmSDKUsed() {
		return isXmSDKUsed;
	}

	/**
	 * The parameter shadows the field, so the this. qualifier is what actually stores the value.
	 */
	public void setXmSDKUsed(boolean isXmSDKUsed) {
		this.isXmSDKUsed = isXmSDKUsed;
	}

	public String getXmOpenedPrice() {
		return xmOpenedPrice;
	}

	public void setXmOpenedPrice(String xmOpenedPrice) {
		this.xmOpenedPrice = xmOpenedPrice;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getSplashTime() {
		return splashTime;
	}

	public void setSplashTime(String splashTime) {
		this.splashTime = splashTime;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getSpName() {
		return spName;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getChannelAZ() {
		return channelAZ;
	}

	public void setChannelAZ(String channelAZ) {
		this.channelAZ = channelAZ;
	}

	public String getChannelOpoo() {
		return channelOpoo;
	}

	public void setChannelOpoo(String channelOpoo) {
		this.channelOpoo = channelOpoo;
	}

	public boolean isTwOnlineLogin() {
		return TwOnlineLogin;
	}

	/**
	 * No this. is needed because the parameter twOnlineLogin differs in case from the field
	 * TwOnlineLogin; renaming the parameter to match the field would turn this line into a
	 * self-assignment.
	 */
	public void setTwOnlineLogin(boolean twOnlineLogin) {
		TwOnlineLogin = twOnlineLogin;
	}

	public boolean isTwOnline() {
		return TwOnline;
	}

	/**
	 * Relies on the same case difference as setTwOnlineLogin: twOnline is the parameter and
	 * TwOnline is the field.
	 */
	public void setTwOnline(boolean twOnline) {
		TwOnline = twOnline;
	}

	public String getChannelZY() {
		return channelZY;
	}

	public void setChannelZY(String channelZY) {
		this.channelZY = channelZY;
	}

	public String getChannelAB() {
		return channelAB;
	}

	public void setChannelAB(String channelAB) {
		this.channelAB = channelAB;
	}

	public boolean isEnterGameShow() {
		return isEnterGameShow;
	}

	/**
	 * The parameter shadows the field, so this. is required for the assignment to take effect.
	 */
	public void setEnterGameShow(boolean isEnterGameShow) {
		this.isEnterGameShow = isEnterGameShow;
	}

	public String getChannelJL() {
		return channelJL;
	}

	public void setChannelJL(String channelJL) {
		this.channelJL = channelJL;
	}

	public String getChannelLS() {
		return channelLS;
	}

	public void setChannelLS(String channelLS) {
		this.channelLS = channelLS;
	}

	public String getChannel4399() {
		return channel4399;
	}

	public void setChannel4399(String channel4399) {
		this.channel4399 = channel4399;
	}

	public String getChannelYYB() {
		return channelYYB;
	}

	public void setChannelYYB(String channelYYB) {
		this.channelYYB = channelYYB;
	}

	public String getYybEnvironment() {
		return yybEnvironment;
	}

	/**
	 * yybEnvironment is stored unparsed, so any mapping from this string to a mode happens outside
	 * this class.
	 */
	public void setYybEnvironment(String yybEnvironment) {
		this.yybEnvironment = yybEnvironment;
	}

	public String getChannelMMY() {
		return channelMMY;
	}

	/**
	 * Last accessor pair, with no side effects, like every other setter here.
	 */
	public void setChannelMMY(String channelMMY) {
		this.channelMMY = channelMMY;
	}
	
	
}
