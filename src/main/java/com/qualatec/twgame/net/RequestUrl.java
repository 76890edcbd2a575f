/*
 * Holds the fixed endpoint addresses used by RequestHelper and HttpAsyncTask: the version query
 * and the log and installed-app upload endpoints share one API host, while data files come from a
 * separate file host.
 */
package com.qualatec.twgame.net;

/**
 * 网络地址类
 */
public class RequestUrl {
    public final static String URL = "http://adapi.sdkvendor.example";
    // 1.1 查询获取版本号
    public final static String GET_TWGAME_VERSION_URL = "http://adapi.sdkvendor.example/ad-aggregation-api/ad/queryAdVersion";
    // 1.2 查询最新的记录
    public final static String GET_TWGAME_FILE_URL = "http://filead.sdkvendor.example";
    // 1.3 上传log
    public final static String UPLOAD_TWGAME_LOGS = "http://adapi.sdkvendor.example/ad-aggregation-api/adlog";
    // 1.4 已经安装列表上传
    public final static String UPLOAD_TWGAME_UPLOADAPPINDO = "http://adapi.sdkvendor.example/ad-aggregation-api/applistlog";
    // 上传交易信息地址
    public static String UPLOAD_RECORD_URL = "http://ablog.sdkvendor.example/PayMobilePbs/servlet/SyncPaymentRecord";
}
