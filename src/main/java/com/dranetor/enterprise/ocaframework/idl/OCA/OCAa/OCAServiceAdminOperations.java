package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

/**
 * The operations of the IDL interface OCAServiceAdmin.
 */
public interface OCAServiceAdminOperations
{}
