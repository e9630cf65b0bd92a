/*
 * Carries a numeric error code, a message, optional extra data and an optional HTTP error body out
 * of the network layer as a checked exception.
 */
package com.zalletia.base.network;

import okhttp3.ResponseBody;

public class ApiException extends Exception {
    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 错误描述
     */
    private String errorMsg;
    /**
     * 附加数据
     */
    private String data;
    /**
     * Every constructor leaves this null; ExceptionEngine sets it only for status 510.
     */
    private ResponseBody responseBody;

    public ResponseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * errorMsg takes the cause's message, which is null if the cause had none; a null throwable
     * throws NullPointerException at getMessage.
     */
    public ApiException(Throwable throwable, int errorCode) {
        super(throwable);
        this.errorCode = errorCode;
        this.errorMsg = throwable.getMessage();
    }

    /**
     * This constructor and the next pass no message to Exception, so getMessage returns null and
     * only getErrorMsg holds the text.
     */
    public ApiException(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public ApiException(int errorCode, String errorMsg, String data) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.data = data;
    }

    /**
     * getCode and setCode are aliases for the errorCode accessors and read and write the same
     * field.
     */
    public int getCode() {
        return this.errorCode;
    }

    public void setCode(int code) {
        this.errorCode = code;
    }

}
