/*
 * Marker interface that declares no methods for implementers to provide.
 */
package com.torvevia.sdk.plugin.desktop.common;

public interface IValidValues {
}
