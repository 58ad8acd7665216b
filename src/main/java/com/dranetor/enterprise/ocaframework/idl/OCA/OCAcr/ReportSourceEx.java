package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface ReportSourceEx: its operations, as a CORBA object reference.
 */
public interface ReportSourceEx extends ReportSourceExOperations, ReportSource, IDLEntity
{
}
