/*
 * Declares three methods: two return untyped objects, and save returns a String.
 */
package com.torvevia.sdk.plugin.desktop.service;

public interface IService {

    Object getConfigProps();

    Object getServiceHosts();

    String save();
}
