/*
 * Maps any Throwable from a network call to an ApiException with a code and a user-facing message.
 * RxJava adapter HTTP errors are split by status; parse failures get PARSE_ERROR. Unknown host,
 * SSL handshake, unknown service and plain retrofit2 HttpException get 1001, ConnectException gets
 * 999, and anything else gets UNKNOWN_ERROR.
 */
package com.zalletia.base.network;

import com.google.gson.JsonParseException;
import com.zalletia.base.utils.ConstantsUtils;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

public class ExceptionEngine {

    //对应HTTP的状态码
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int NOT_EXTENDED = 510;


    /**
     * 对异常进行解析
     */
    public static ApiException interceptException(Throwable ex) {
        // The branches are tested in order. Only the adapter's HttpException gets the status
        // split, while a plain retrofit2.HttpException falls into the 1001 group further down.
        if (ex instanceof HttpException) {
            //HTTP错误
            HttpException httpException = (HttpException) ex;
            // Starts from code HTTP_ERROR and the network message; the cases below overwrite one
            // or both.
            ApiException exception = new ApiException(ConstantsUtils.HTTP_ERROR, "网络连接不可用，请检查网络");
            // Several statuses are folded together: 403 is reported as 404, and 408 and 504 as
            // 500. For example, a 504 response yields code 500 with the busy message.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    exception.setCode(UNAUTHORIZED);
                    exception.setErrorMsg("登录已失效");
                    break;
                case FORBIDDEN:
                case NOT_FOUND:
                    exception.setCode(NOT_FOUND);
                    exception.setErrorMsg("访问异常，紧急修复中~");
                    break;
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                    exception.setCode(INTERNAL_SERVER_ERROR);
                    exception.setErrorMsg("服务器繁忙，请稍后再试~");
                    break;
                // Only this case keeps the raw error body, for a handler to read later; it also
                // keeps the default network message.
                case NOT_EXTENDED:
                    exception.setResponseBody(httpException.response().errorBody());
                    exception.setCode(NOT_EXTENDED);
                    break;
                // Statuses not listed, such as 502 or 503, keep code HTTP_ERROR but switch to the
                // busy message.
                default:
                    exception.setErrorMsg("服务器繁忙，请稍后再试~");
                    break;
            }
            return exception;

        } else if (ex instanceof JsonParseException
                || ex instanceof JSONException
                || ex instanceof ParseException) {
            //解析错误
            return new ApiException(ConstantsUtils.PARSE_ERROR, "服务器繁忙，请稍后再试~");
        } else if (ex instanceof UnknownHostException || ex instanceof retrofit2.HttpException
                || ex instanceof SSLHandshakeException || ex instanceof UnknownServiceException) {
            //连接错误
            return new ApiException(1001, "网络连接不可用，请检查网络");
        } else if (ex instanceof ConnectException) {
            //连接错误
            return new ApiException(999, "服务器繁忙，请稍后再试~");
        } else {
            //未知错误
            return new ApiException(ConstantsUtils.UNKNOWN_ERROR, "服务器繁忙，请稍后再试~");
        }
    }
}
