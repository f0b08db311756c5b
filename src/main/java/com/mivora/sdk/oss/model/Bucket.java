/*
 * Bucket description held as plain data: name, id, owner, creation time, canned ACL and usage
 * counters, each with a getter and setter, printed by BaseModel's toString.
 */
package com.mivora.sdk.oss.model;

import java.util.Date;

public class Bucket extends BaseModel {

	private static final long serialVersionUID = 4579827555252080805L;

	private String id;

	private String name;

	private String owner;

	private Date created;

	private CannedAccessControlList cannedAcl;

	/**
	 * The counters are primitives, so one that was never set reads as 0 and cannot be told apart
	 * from a real zero.
	 */
	private long monthPublicBytesSent;

	private int monthOps;

	/**
	 * Byte totals use long, since an int caps at 2,147,483,647, about 2 GiB.
	 */
	private long storeBytes;
	
	/**
	 * fileCount and monthOps are int, so each caps at 2,147,483,647.
	 */
	private int fileCount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public CannedAccessControlList getCannedAcl() {
		return cannedAcl;
	}

	public void setCannedAcl(CannedAccessControlList cannedAcl) {
		this.cannedAcl = cannedAcl;
	}

	public long getMonthPublicBytesSent() {
		return monthPublicBytesSent;
	}

	public void setMonthPublicBytesSent(long monthPublicBytesSent) {
		this.monthPublicBytesSent = monthPublicBytesSent;
	}

	public int getMonthOps() {
		return monthOps;
	}

	public void setMonthOps(int monthOps) {
		this.monthOps = monthOps;
	}

	public long getStoreBytes() {
		return storeBytes;
	}

	public void setStoreBytes(long storeBytes) {
		this.storeBytes = storeBytes;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getFileCount() {
		return fileCount;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}
}
