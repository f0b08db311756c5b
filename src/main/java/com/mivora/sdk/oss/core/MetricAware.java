/*
 * Lets an object report whether metric collection is switched on for it.
 */
package com.mivora.sdk.oss.core;

public interface MetricAware {
    boolean isMetricActivated();
}
