/*
 * Unchecked exception for failed SDK calls. It carries the HTTP status code and, when the response
 * body parses as an OssApiError, that structured error. The static factories build it from a
 * status and a body, and the raw body becomes the message. A body that fails to parse is logged,
 * and the exception is still returned with error left null.
 */
package com.mivora.sdk.oss.exception;

import com.mivora.sdk.oss.error.OssApiError;
import com.mivora.sdk.oss.model.HttpResult;
import com.mivora.sdk.oss.utils.JacksonUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class SdkClientException extends RuntimeException {


    private static final long serialVersionUID = 4631588573925138945L;

    private int statusCode;

    /**
     * The factories below do not set this field; only setErrorCode fills it.
     */
    private String errorCode;

    private OssApiError error;

    private static Logger logger = Logger.getLogger(SdkClientException.class);

    public SdkClientException() {
    }

    public SdkClientException(String message) {
        super(message);
    }

    public SdkClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkClientException(Throwable cause) {
        super(cause);
    }

    public SdkClientException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public static SdkClientException getSdkClientException(int statusCode, String body){
        SdkClientException sdkClientException = new SdkClientException(body);
        sdkClientException.statusCode = statusCode;
        try {
            // A null or empty body skips parsing, which leaves error null.
            if (StringUtils.isNotEmpty(body)) {
                OssApiError apiError = JacksonUtils.jsonToObj(body, OssApiError.class);
                if(apiError!=null){
                    sdkClientException.setError(apiError);
                }
                // Logs the parsed error, which is null if parsing produced none.
                logger.error(apiError);
            }
        }catch (Exception e){
            // A parse failure is only logged, so the caller still gets back the exception with its
            // status code and raw body.
            logger.error(e.getMessage());
        }
        return sdkClientException;
    }

    public static SdkClientException getSdkClientException( HttpResult httpResult){
        // Delegates with the result's status code and body; a null httpResult throws a
        // NullPointerException here.
        return SdkClientException.getSdkClientException(httpResult.getStatusCode(),httpResult.getBody());
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }


    public OssApiError getError() {
        return error;
    }

    public void setError(OssApiError error) {
        this.error = error;
    }
}
