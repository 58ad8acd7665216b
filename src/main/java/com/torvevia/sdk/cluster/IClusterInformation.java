/*
 * A marker interface with no methods, implemented by ClusterInformation.
 */
package com.torvevia.sdk.cluster;

public interface IClusterInformation {
}
