package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

/**
 * The operations of the IDL interface OCAServiceAdminEx.
 */
public interface OCAServiceAdminExOperations extends OCAServiceAdminOperations
{}
