package com.mivora.sdk.common.model;

/**
 * A request for one page of a list; the fields are named as in Pagination.
 */
public abstract class BasePageRequest extends BaseRequest {

	/**
	 * Pages count from 1. The defaults ask for the first page of 10, and neither setter checks its
	 * value.
	 */
	private int curPage = 1;
	private int perPage = 10;

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getPerPage() {
		return perPage;
	}

	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}
}
