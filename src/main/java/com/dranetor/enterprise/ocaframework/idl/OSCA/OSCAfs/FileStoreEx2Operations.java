package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

/**
 * The operations of the IDL interface FileStoreEx2.
 */
public interface FileStoreEx2Operations extends FileStoreExOperations, com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreEx2Operations
{}
