/*
 * Wraps a list of models as a successful API response. Every constructor sets success to true. The
 * list is stored by reference, so later changes to the caller's list show through getObjects.
 */
package com.mivora.sdk.common.response;

import com.mivora.sdk.common.model.BaseModel;

import java.util.List;

public class BaseListResponse<M extends BaseModel> extends BaseAPIResponse<M> {

    private List<M> objects;

    public BaseListResponse() {
        super.setSuccess(true);
    }

    public BaseListResponse(List<M> objects) {
        super.setSuccess(true);
        this.objects = objects;
    }

    /**
     * Also records the request id on the base response; the other constructors leave it unset.
     */
    public BaseListResponse(String requestId, List<M> objects) {
        super.setRequestId(requestId);
        super.setSuccess(true);
        this.objects = objects;
    }

    public List<M> getObjects() {
        return objects;
    }

    public void setObjects(List<M> objects) {
        this.objects = objects;
    }

}
