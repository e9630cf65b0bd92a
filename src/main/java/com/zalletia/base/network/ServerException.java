package com.zalletia.base.network;

/**
 * 服务器返回失败结果类
 */
public class ServerException {
    /**
     * 错误码
     */
    public int errorCode;
    /**
     * 错误描述
     */
    public String errorMessage;
}
