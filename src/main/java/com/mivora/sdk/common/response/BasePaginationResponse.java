/*
 * Successful API response that carries a single Pagination of models rather than a plain list; the
 * constructor sets success to true, and pager stays null until setPager is called.
 */
package com.mivora.sdk.common.response;

import com.mivora.sdk.common.model.BaseModel;
import com.mivora.sdk.common.model.Pagination;

public class BasePaginationResponse<M extends BaseModel> extends BaseAPIResponse<M> {

    private Pagination<M> pager;

    public BasePaginationResponse() {
        super.setSuccess(true);
    }

    public Pagination<M> getPager() {
        return pager;
    }

    public void setPager(Pagination<M> pager) {
        this.pager = pager;
    }
}
