package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAip;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface IInfoProcessing: its operations, as a CORBA object reference.
 */
public interface IInfoProcessing extends IInfoProcessingOperations, com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IInfoProcessing, IDLEntity
{
}
