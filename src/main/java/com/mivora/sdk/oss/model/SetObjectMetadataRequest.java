package com.mivora.sdk.oss.model;

import java.util.Objects;

/**
 * 设置指定 object 的 metadata.
 *
 *  <p>
 *  如果指定 object 有自定义元数据，利用这个接口也可以重新设置其自定义元数据。
 *  如果想要修改部分元数据，需要保持所有原来的元数据，只修改（增加或删除）想要修改的那部分元数据，否则修改替换其他元数据。
 *  </p>
 */
public class SetObjectMetadataRequest extends BaseRequest {

    /**
     * This is the same serialVersionUID as SetObjectMainMetadataRequest. The classes are distinct,
     * so the duplicate value does not conflict.
     */
    private static final long serialVersionUID = -7343017315131780842L;

    /**
     * 将被设置到指定 object 的 object metadata
     */
    private ObjectMetadata newMetadata;

    public ObjectMetadata getNewMetadata() {
        return newMetadata;
    }

    public void setNewMetadata(ObjectMetadata metadata) {
        this.newMetadata = metadata;
    }

    /**
     * 用指定的 bucket、key 和新的元数据创建一个 SetObjectMetadataRequest实例。
     *
     * @param bucket                 bucket name
     * @param key                    object key
     * @param newObjectMetadata      new object metadata，用来覆盖原来元数据。
     */
    public SetObjectMetadataRequest(String bucket, String key, ObjectMetadata newObjectMetadata) {
        setBucket(bucket);
        setKey(key);
        this.newMetadata = newObjectMetadata;
    }

    /**
     * SetObjectMetadata请求验证：bucket name，key， new metadata 是否为空
     *
     * @throws NullPointerException 参数为空
     */
    @Override
    public void validate() {
    	// Only null checks are done here. Unlike SetObjectMainMetadataRequest, an ObjectMetadata
    	// with no fields set passes validation.
    	Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
    	Objects.requireNonNull(getKey(), getErrorMessage("key"));
    	Objects.requireNonNull(newMetadata, getErrorMessage("newMetadata"));
    }
    
}
