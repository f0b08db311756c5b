/*
 * Failed API response: every constructor chains to the no-arg one, so success is set to false
 * before any request id or message is applied.
 */
package com.mivora.sdk.common.response;

public class ErrorAPIResponse extends BaseAPIResponse {

    public ErrorAPIResponse() {
        super.setSuccess(false);
    }

    public ErrorAPIResponse(String message) {
        this();
        super.setMessage(message);
    }

    public ErrorAPIResponse(String requestId, String message) {
        this();
        super.setRequestId(requestId);
        super.setMessage(message);
    }

    /**
     * Takes the exception's message, which may be null if the exception was built without one.
     */
    public ErrorAPIResponse(Exception e) {
        this(e.getMessage());
    }

}
