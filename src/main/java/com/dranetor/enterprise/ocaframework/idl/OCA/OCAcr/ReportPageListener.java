package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface ReportPageListener: its operations, as a CORBA object reference.
 */
public interface ReportPageListener extends ReportPageListenerOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
