package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

/**
 * The operations of the IDL interface FileStoreEx.
 */
public interface FileStoreExOperations extends com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreExOperations
{}
