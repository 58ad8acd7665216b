package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAa;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListenerOperations;

/**
 * The operations of the IDL interface OSCAListener.
 */
public interface OSCAListenerOperations extends OCAListenerOperations
{}
