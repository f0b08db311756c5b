/*
 * Request model for storing one object in a bucket under a key, with optional metadata and a
 * canned ACL; bucket and key are kept by BaseRequest and set through its setters.
 */
package com.mivora.sdk.oss.model;

import java.io.File;
import java.io.InputStream;
import java.util.Objects;

/**
 * Uploads the stream, or the file when no stream is set.
 */
public class PutObjectRequest extends BaseRequest implements S3DataSource {

	private static final long serialVersionUID = -7336414954584499139L;

	private File file;

	private InputStream inputStream;

	private ObjectMetadata metadata;

	private CannedAccessControlList cannedAcl;

	/**
	 * There is no file parameter: to upload a file, pass a null stream and call setFile
	 * afterwards, as the tests do.
	 */
	public PutObjectRequest(String bucket, String key, InputStream inputStream, ObjectMetadata metadata) {
		setBucket(bucket);
		setKey(key);
		this.inputStream = inputStream;
		this.metadata = metadata;
	}

	/**
	 * Only bucket and key are required; the body sources, metadata and ACL are not checked here.
	 */
	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
		Objects.requireNonNull(getKey(), getErrorMessage("key"));
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public ObjectMetadata getMetadata() {
		return metadata;
	}

	public void setMetadata(ObjectMetadata metadata) {
		this.metadata = metadata;
	}

	public CannedAccessControlList getCannedAcl() {
		return cannedAcl;
	}

	public void setCannedAcl(CannedAccessControlList cannedAcl) {
		this.cannedAcl = cannedAcl;
	}
}
