/*
 * An empty interface that declares no methods, so any class can implement it.
 */
package com.torvevia.sdk.plugin.desktop.crconfig;

public interface ICRConfig {
}
