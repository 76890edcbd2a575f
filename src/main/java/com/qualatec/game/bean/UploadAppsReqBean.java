package com.qualatec.game.bean;

/**
 * 上传应用信息的请求
 */
public class UploadAppsReqBean extends BaseReqBean {
}
