package com.mivora.sdk.common.model;

import java.io.Serializable;

/**
 * Base of every request, response and item model of the project API.
 */
public class BaseModel implements Serializable {

}
