package com.dranetor.enterprise.ocaframework.idl.CosNaming;

/**
 * The operations of the IDL interface NamingContextExt.
 */
public interface NamingContextExtOperations extends NamingContextOperations
{}
