package com.qualatec.game.bean;

/**
 * 提交访问日志的请求
 */
public class AccessLogReqBean extends BaseReqBean {
}
