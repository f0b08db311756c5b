/*
 * Model with no fields of its own, for a request or response that carries nothing beyond
 * BaseModel.
 */
package com.mivora.sdk.common.model;

public class VoidModel extends BaseModel {

}
