package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAip;

/**
 * The operations of the IDL interface IInfoProcessing.
 */
public interface IInfoProcessingOperations extends com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IInfoProcessingOperations
{}
