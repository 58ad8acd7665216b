package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface ReportSource: its operations, as a CORBA object reference.
 */
public interface ReportSource extends ReportSourceOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
