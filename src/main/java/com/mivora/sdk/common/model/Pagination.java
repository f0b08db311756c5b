package com.mivora.sdk.common.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页信息对象
 * @param <T> paged data item type
 */
public class Pagination<T> implements Serializable {
	
    private int curPage = 1;	// page index that start from 1
    private int perPage = 10;			// number of items per page
    private int totalRecords = 0;		// total number of items
    private int totalPages = 0;			// total number of pages
    private List<T> pageData = null;		// paged data
    
    private boolean autoCompute = true;
    
    private int pageOffset;
    
    private boolean more = false;
    
    private Map<String, String> queryConditions = new LinkedHashMap<>();
    private Map<String, String> orderBys = new LinkedHashMap<>();

    public Pagination(){
    	this(1, 10);
    }
    
    public Pagination(int curPage, int perPage){
    	this(curPage, perPage, 0);
    }

    public Pagination(int curPage, int perPage, int totalRecords){
    	this(curPage, perPage, totalRecords, null);
    }

    /**
     * Create a pagination object.
     * @param curPage    index of cur start from 1, illegal value will changed to nearest possible value
     * @param perPage    number of items per page; a value not above zero means all records on one page
     * @param totalRecords  number of cur records
     * @param pageData paged data
     */
    public Pagination(int curPage, int perPage, int totalRecords, List<T> pageData){
    	// Recomputation is suspended while fields are set, so intermediate states never clamp
    	// curPage against a stale total; it runs once at the end.
    	autoCompute = false;
        this.setCurPage(curPage);
        this.setPerPage(perPage);
        this.setTotalRecords (totalRecords);
        this.setPageData(pageData);
        autoCompute = true;
        this.compute();
    }
    
    /**
     * The total is the list size; a null list throws.
     */
    public Pagination(int curPage, int perPage, List<T> pageData){
    	autoCompute = false;
        this.setCurPage(curPage);
        this.setPerPage(perPage);
        this.setTotalRecords (pageData.size());
        this.setPageData(pageData);
        autoCompute = true;
        this.compute();
    }

    public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	/**
	 * Clamps curPage to at least 1 and at most totalPages when any pages exist. E.g. 25 records at
	 * 10 per page gives 3 pages; page 5 becomes 3 with offset 20.
	 */
	private void compute(){
    	if (autoCompute){
	        if (this.curPage < 1){
	        	this.curPage = 1;
	        }
	        // A non-positive perPage puts everything on one page, and perPage becomes
	        // totalRecords, so a later recompute with zero records falls into this branch again.
	        if (this.perPage <= 0){
	        	this.totalPages = 1; 
	        	this.pageOffset = 0;
	        	this.perPage = this.totalRecords;
	        }else{
		        this.totalPages = this.totalRecords / this.perPage;
		        if (this.totalRecords % this.perPage != 0){
		        	this.totalPages +=1;
		        }
		        if (this.curPage > this.totalPages && this.totalPages > 0){
		        	this.curPage = this.totalPages;
		        }
		        
		        this.pageOffset = (this.curPage - 1) * this.perPage;
		        if(this.pageOffset < 0) {
		        	this.pageOffset = 0;
		        }
	        }
    	}
    }

	/**
	 * In "more" mode the offset is always 0, and getMaxResult returns the end index instead of the
	 * page size.
	 */
	public int getPageOffset() {
		return this.more ? 0 : this.pageOffset;
	}

	public int getTotalPages() {
		return this.totalPages;
	}

	/**
     * @return page index that start from 1
     */
	public int getCurPage() {
		return this.curPage;
	}

    /**
     * set current page index; out-of-range values are changed to the nearest possible value
     * @param curPage page index
     */
	public void setCurPage(int curPage) {
		this.curPage = curPage;
		this.compute();
	}

	public int getPerPage() {
		return this.perPage;
	}

	public void setPerPage(int perPage) {
		this.perPage = perPage;
		this.compute();
	}

	/**
	 * E.g. offset 20, perPage 10, 25 records: more mode returns 25, otherwise 10.
	 */
	public int getMaxResult() {
		if(this.more) {
			int max = this.pageOffset + perPage;
			return max > this.totalRecords ? this.totalRecords : max;
		} else {
			return this.perPage;
		}
	}

	public int getTotalRecords() {
		return this.totalRecords;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
		this.compute();
	}

	public List<T> getPageData() {
		return pageData;
	}

	public void setPageData(List<T> pageData) {
		this.pageData = pageData;
	}

	public Map<String, String> getQueryConditions() {
		return queryConditions;
	}

	public void setQueryConditions(Map<String, String> queryConditions) {
		this.queryConditions = queryConditions;
	}
	
	public void addQueryCondition(String fieldName, String value) {
		this.queryConditions.put(fieldName, value);
	}

	public Map<String, String> getOrderBys() {
		return orderBys;
	}

	public void setOrderBys(Map<String, String> orderBys) {
		this.orderBys = orderBys;
	}
	
	public void addOrderBy(String fieldName, String orderDirection) {
		this.orderBys.put(fieldName, orderDirection);
	}

}
