/*
 * Holds the reply status of a project API call as plain bean properties: a success flag, an int
 * code, a message and a request id. All four keep their Java defaults (false, 0, null, null) until
 * a setter fills them.
 */
package com.mivora.sdk.common.response;

import com.mivora.sdk.common.model.BaseModel;

/**
 * The fields every answer of the service carries; subclasses add what a call returns.
 */
public class BaseAPIResponse<M extends BaseModel> extends BaseModel {

    private boolean success;
    /**
     * This is an int, while OssApiError carries its code as a String.
     */
    private int code;
    private String message;
    private String requestId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
