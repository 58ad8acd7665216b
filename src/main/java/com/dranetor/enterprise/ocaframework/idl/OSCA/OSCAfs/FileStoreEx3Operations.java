package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

/**
 * The operations of the IDL interface FileStoreEx3.
 */
public interface FileStoreEx3Operations extends FileStoreEx2Operations, com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreEx3Operations
{}
