package com.mivora.sdk.oss.model;

/**
 * The number and ETag of a part copied in, as for an uploaded part.
 */
public class CopyPartResult extends UploadPartResult {

}
