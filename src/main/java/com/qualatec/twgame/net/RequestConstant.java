/*
 * Holds the integer request codes that HttpAsyncTask switches on to choose a RequestHelper call,
 * plus the file-name suffixes RequestHelper appends when building version and data-file URLs.
 */
package com.qualatec.twgame.net;

/**
 * 网络请求常量类
 */
public class RequestConstant {
    public static final int UPLOAD_RECORD = 1; // 上传交易信息
    public static final int GET_TWGAME_VERSION = 2; // 获取版本
    public static final int GET_TWGAME_FILE = 3; // 获取具体数据文件
    public static final int GET_TWGAME_DATA = 4; // 按地址获取数据
    public static final int UPLOAD_TWGAME_LOGS = 5; // 上传Log
    public static final int UPLOAD_TWGAME_APPINFO = 6; // 上传已经安装的app列表

    public static final String VERSION_FILE_POSTFIX = ".data"; // 广告数据文件后缀
    public static final String VERSION_POSTFIX = "version.txt"; // 获取版本号后缀
}
