/*
 * Declares the operations of an object-storage client: buckets (create, ACL, list, delete),
 * objects (list, get, put, copy, delete, ACL and metadata changes), multipart uploads,
 * per-customer enable and disable, presigned URLs and bucket lifecycle rules. Most operations take
 * a dedicated request object and return a model type. One getObject overload and doesObjectExist
 * instead take the bucket name and object key as plain strings. SdkClientException is unchecked,
 * so the throws clauses document failures rather than force callers to handle them.
 */
package com.mivora.sdk.oss;

import com.mivora.sdk.oss.exception.SdkClientException;
import com.mivora.sdk.oss.model.AbortMultipartUploadRequest;
import com.mivora.sdk.oss.model.Bucket;
import com.mivora.sdk.oss.model.BucketLifecycleConfiguration;
import com.mivora.sdk.oss.model.CannedAccessControlList;
import com.mivora.sdk.oss.model.CompleteMultipartUploadRequest;
import com.mivora.sdk.oss.model.CompleteMultipartUploadResult;
import com.mivora.sdk.oss.model.CopyObjectRequest;
import com.mivora.sdk.oss.model.CopyObjectResult;
import com.mivora.sdk.oss.model.CopyPartRequest;
import com.mivora.sdk.oss.model.CopyPartResult;
import com.mivora.sdk.oss.model.CreateBucketRequest;
import com.mivora.sdk.oss.model.DeleteBucketLifecycleConfigurationRequest;
import com.mivora.sdk.oss.model.DeleteBucketRequest;
import com.mivora.sdk.oss.model.DeleteObjectsRequest;
import com.mivora.sdk.oss.model.DeleteObjectsResult;
import com.mivora.sdk.oss.model.EnableOrDisableCustomerRequest;
import com.mivora.sdk.oss.model.GeneratePresignedUrlRequest;
import com.mivora.sdk.oss.model.GetBucketConfigurationRequest;
import com.mivora.sdk.oss.model.GetObjectRequest;
import com.mivora.sdk.oss.model.InitiateMultipartUploadRequest;
import com.mivora.sdk.oss.model.InitiateMultipartUploadResult;
import com.mivora.sdk.oss.model.ListBucketRequest;
import com.mivora.sdk.oss.model.ListMultipartUploadsRequest;
import com.mivora.sdk.oss.model.ListObjectRequest;
import com.mivora.sdk.oss.model.ListPartsRequest;
import com.mivora.sdk.oss.model.MultipartUploadListing;
import com.mivora.sdk.oss.model.ObjectInfo;
import com.mivora.sdk.oss.model.ObjectInfoRequest;
import com.mivora.sdk.oss.model.ObjectListing;
import com.mivora.sdk.oss.model.ObjectMetadata;
import com.mivora.sdk.oss.model.PartListing;
import com.mivora.sdk.oss.model.PutObjectRequest;
import com.mivora.sdk.oss.model.PutObjectResult;
import com.mivora.sdk.oss.model.S3Object;
import com.mivora.sdk.oss.model.SetBucketAclRequest;
import com.mivora.sdk.oss.model.SetBucketLifecycleConfigurationRequest;
import com.mivora.sdk.oss.model.SetObjectAclRequest;
import com.mivora.sdk.oss.model.SetObjectMainMetadataRequest;
import com.mivora.sdk.oss.model.SetObjectMetadataRequest;
import com.mivora.sdk.oss.model.SetObjectUserMetadataRequest;
import com.mivora.sdk.oss.model.UploadPartRequest;
import com.mivora.sdk.oss.model.UploadPartResult;

import java.io.File;
import java.util.List;

/**
 * oss
 */
public interface IOssApi {

    /**
     * 创建空间
     *
     * @param request
     * @return
     */
    Bucket createBucket(CreateBucketRequest request) throws SdkClientException;

    /**
     * 设置bucket 权限访问
     *
     * @param request
     * @return
     */
    Bucket setBucketAcl(SetBucketAclRequest request)throws SdkClientException;

    /**
     * 查询所有bucket
     *
     * @param request
     * @return
     */
    List<Bucket> listBucket(ListBucketRequest request)throws SdkClientException;

    /**
     * 删除bucket
     *
     * @param request
     */
    void deleteBucket(DeleteBucketRequest request)throws SdkClientException;


    /**
     * 列出bucket下所有文件
     *
     * @param request
     * @return
     */
    ObjectListing listObject(ListObjectRequest request)throws SdkClientException;


    /**
     * 设置文件权限访问
     *
     * @param request
     * @return
     */
    String setObjectAcl(SetObjectAclRequest request)throws SdkClientException;

    /**
     * 获取文件信息
     *
     * @param request
     * @return
     */
    ObjectInfo getObjectInfo(ObjectInfoRequest request)throws SdkClientException;

    /**
     * Takes the same ObjectInfoRequest as getObjectInfo but returns ObjectMetadata, the same type
     * the file-download overload of getObject returns.
     */
    ObjectMetadata getObjectMetadata(ObjectInfoRequest request)throws SdkClientException;

    /**
     * 删除文件
     *
     * @param request
     */
    void deleteObject(ObjectInfoRequest request)throws SdkClientException;


    /**
     * 获取文件权限
     *
     * @param request
     * @return
     */
    CannedAccessControlList getObjectAcl(ObjectInfoRequest request)throws SdkClientException;

    /**
     * 上传文件
     *
     * @param request
     * @return
     */
    PutObjectResult putObject(PutObjectRequest request)throws SdkClientException;

    /**
     * 删除多个文件
     *
     * @param request
     * @return
     */
    DeleteObjectsResult deleteObjects(DeleteObjectsRequest request)throws SdkClientException;

    /**
     * 复制文件或目录
     *
     * @param request
     * @return
     */
    CopyObjectResult copyObject(CopyObjectRequest request)throws SdkClientException;

    /**
     * 获取文件
     *
     * @param bucketName
     * @param objectKey
     * @return
     */
    S3Object getObject(String bucketName, String objectKey)throws SdkClientException;

    /**
     * 获取文件
     *
     * @param request
     * @return
     */
    S3Object getObject(GetObjectRequest request)throws SdkClientException;


    /**
     * 下载文件
     *
     * @param request
     * @return
     */
    ObjectMetadata getObject(GetObjectRequest request, File file)throws SdkClientException;

    /**
     * 创建文件夹
     *
     * @param request
     * @return
     */
    PutObjectResult createDir(ObjectInfoRequest request)throws SdkClientException;


    /**
     * 设置文件
     *
     * @param request
     * @return
     */
    CopyObjectResult setObjectMainMetadata(SetObjectMainMetadataRequest request)throws SdkClientException;


    /**
     * 设置文件用户自定义头
     *
     * @param request
     * @return
     */
    CopyObjectResult setObjectUserMetadata(SetObjectUserMetadataRequest request)throws SdkClientException;

    /**
     * 设置文件
     *
     * @param request
     * @return
     */
    CopyObjectResult setObjectMetadata(SetObjectMetadataRequest request)throws SdkClientException;


    //////////////////分块上传/////////////

    InitiateMultipartUploadResult initiateMultipartUpload(InitiateMultipartUploadRequest request)throws SdkClientException;

    /**
     * Returns a MultipartUploadListing built from the filters in ListMultipartUploadsRequest; the
     * listing type is separate from PartListing, which covers the parts within an upload.
     */
    MultipartUploadListing listMultipartUploads(ListMultipartUploadsRequest request)throws SdkClientException;

    /**
     * Returns the parts described by ListPartsRequest as a PartListing, distinct from the
     * upload-level listing above.
     */
    PartListing listParts(ListPartsRequest request)throws SdkClientException;

    /**
     * Sends one part described by UploadPartRequest and returns an UploadPartResult for that part.
     */
    UploadPartResult uploadPart(UploadPartRequest request)throws SdkClientException;

    /**
     * Takes a CompleteMultipartUploadRequest and, unlike the void abort call, returns a
     * CompleteMultipartUploadResult.
     */
    CompleteMultipartUploadResult completeMultiPartUpload(CompleteMultipartUploadRequest request)throws SdkClientException;

    /**
     * Returns nothing, so a caller only learns of failure through a thrown SdkClientException.
     */
    void abortMultipartUpload(AbortMultipartUploadRequest request)throws SdkClientException;

    /**
     * Shares EnableOrDisableCustomerRequest with disableCustomer; the method chosen, not the
     * request, decides which way the switch goes.
     */
    void enableCustomer(EnableOrDisableCustomerRequest request)throws SdkClientException;

    /**
     * Takes the same request type as enableCustomer and, like it, returns nothing.
     */
    void disableCustomer(EnableOrDisableCustomerRequest request)throws SdkClientException;


    /**
     * Copies a part as described by CopyPartRequest and returns a CopyPartResult, the part-level
     * counterpart to copyObject's CopyObjectResult.
     */
    CopyPartResult copyPart(CopyPartRequest request)throws SdkClientException;


    /**
     * Answers with a boolean from a bucket name and object key passed as plain strings, rather
     * than from a request object.
     */
    boolean doesObjectExist(String bucketName, String objectKey)throws SdkClientException;

    /**
     * Returns the URL as a plain String. It is the only method here with no throws clause, though
     * a SdkClientException, being a runtime exception, can still escape it.
     */
    String generatePresignedUrl(GeneratePresignedUrlRequest request);


    /**
     * Reads the lifecycle rules named by GetBucketConfigurationRequest and returns them as a
     * BucketLifecycleConfiguration.
     */
    BucketLifecycleConfiguration getBucketLifecycleConfiguration(GetBucketConfigurationRequest request)throws SdkClientException;


    /**
     * Applies the lifecycle rules carried by SetBucketLifecycleConfigurationRequest; it returns
     * nothing, so success is only signalled by the absence of an exception.
     */
    void setBucketLifecycleConfiguration(SetBucketLifecycleConfigurationRequest request)throws SdkClientException;

    /**
     * Removes the lifecycle rules named by its own request type; like the setter, it returns
     * nothing.
     */
    void deleteBucketLifecycleConfiguration(DeleteBucketLifecycleConfigurationRequest request)throws SdkClientException;
}
