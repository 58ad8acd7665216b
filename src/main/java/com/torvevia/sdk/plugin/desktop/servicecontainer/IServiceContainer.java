/*
 * Declares three methods: two return untyped objects, and save returns nothing.
 */
package com.torvevia.sdk.plugin.desktop.servicecontainer;

public interface IServiceContainer {

    Object getConfigProps();

    Object getContainerInstances();

    void save();
}
