package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAa;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListener;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface OSCAListener: its operations, as a CORBA object reference.
 */
public interface OSCAListener extends OSCAListenerOperations, OCAListener, IDLEntity
{
}
