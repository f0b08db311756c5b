package com.mivora.sdk.oss.model;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * 设置指定 object 的 object 的自定义 metadata 元数据.
 *
 *  <p>
 *  利用这个接口可以重新设置其自定义元数据覆盖旧的元数据。
 *  如果想要修改部分元数据，需要保持所有原来的元数据，只修改（增加或删除）想要修改的那部分元数据，否则修改替换其他元数据。
 *  </p>
 */
public class SetObjectUserMetadataRequest extends BaseRequest {

    private static final long serialVersionUID = -7343017315131780842L;

    /**
     * 将被设置到指定 object 的 object user metadata
     */
    private Map<String, String> userMetadata = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Map<String, String> getUserMetadata() {
        return userMetadata;
    }

    public void setUserMetadata(Map<String, String> userMetadata) {
        this.userMetadata = userMetadata;
    }

    /**
     * 用指定的 bucket 和 key 创建一个 SetObjectUserMetadataRequest实例。
     *
     * @param bucket                 bucket name
     * @param key                    object key
     */
    public SetObjectUserMetadataRequest(String bucket, String key) {
        setBucket(bucket);
        setKey(key);
    }

    /**
     * SetObjectUserMetadata请求验证：bucket name，key， user metadata 是否为空
     *
     * @throws NullPointerException 参数为空
     */
    @Override
    public void validate() {
    	Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
    	Objects.requireNonNull(getKey(), getErrorMessage("key"));
    	// A null or empty map is rejected with NullPointerException, so this request cannot be
    	// used to clear all user metadata.
    	if(userMetadata == null || userMetadata.size() == 0)
    		throw new NullPointerException(getErrorMessage("userMetadata"));
    }
    
}
