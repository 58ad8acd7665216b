package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface MetricsLogging: its operations, as a CORBA object reference.
 */
public interface MetricsLogging extends MetricsLoggingOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
