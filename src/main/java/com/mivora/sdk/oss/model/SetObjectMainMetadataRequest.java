package com.mivora.sdk.oss.model;

import java.util.Objects;

/**
 * 设置主要的元数据，包括ContentType、ContentDisposition、ContentLanguage、Expires、CacheControl 和 ContentEncoding。
 * 设置资源（例如：图片）的主要元数据，
 * 是为了让客户端在 Web 上展示资源时，引擎能够根据这些元数据对资源进行解码或者触发下载等，从而正确的展示这些资源。
 */
public class SetObjectMainMetadataRequest extends BaseRequest {

    /**
     * This is the same serialVersionUID value as SetObjectMetadataRequest and
     * SetObjectUserMetadataRequest.
     */
    private static final long serialVersionUID = -7343017315131780842L;

    /**
     * 主要的元数据将被设置的的 completely new object metadata.
     */
    private ObjectMetadata newMetadata;

    public ObjectMetadata getNewMetadata() {
        return newMetadata;
    }

    public void setNewMetadata(ObjectMetadata metadata) {
        this.newMetadata = metadata;
    }

    /**
     * 用指定的 bucket、key 和新的元数据创建一个 SetObjectMainMetadataRequest实例。
     *
     * @param bucket                 bucket name
     * @param key                    object key
     * @param newObjectMetadata      new object metadata，用来覆盖原来元数据。
     */
    public SetObjectMainMetadataRequest(String bucket, String key, ObjectMetadata newObjectMetadata) {
        setBucket(bucket);
        setKey(key);
        this.newMetadata = newObjectMetadata;
    }

    /**
     * SetObjectMainMetadata请求验证：bucket name，key， new metadata 是否为空，以及是否至少指定了一项主要元数据
     *
     * @throws NullPointerException 参数为空
     */
    @Override
    public void validate() {
    	Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
    	Objects.requireNonNull(getKey(), getErrorMessage("key"));
    	Objects.requireNonNull(newMetadata, getErrorMessage("newMetadata"));
    	
        // It is not enough for the metadata object to exist. At least one of the six main fields
        // must be set, otherwise the request would change nothing. For example, metadata carrying
        // only user metadata fails here.
        if (newMetadata.getContentType() == null && newMetadata.getContentEncoding() == null && newMetadata.getHttpExpiresDate() == null 
        		&& newMetadata.getCacheControl() == null && newMetadata.getContentDisposition() == null && newMetadata.getContentLanguage() == null) {
            // NullPointerException is used for the "nothing specified" case, so callers see the
            // same exception type as for a null argument.
            throw new NullPointerException("Main attribute of new metadata must be specified!");
        }
    }
    
}
