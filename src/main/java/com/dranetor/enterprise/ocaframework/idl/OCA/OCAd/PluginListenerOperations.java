package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd;

/**
 * The operations of the IDL interface PluginListener.
 */
public interface PluginListenerOperations
{}
