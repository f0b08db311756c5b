/*
 * Single-method contract: implementers provide release(), which takes no arguments and returns
 * nothing.
 */
package com.mivora.sdk.oss.core;

public interface Releasable {
    void release();
}
