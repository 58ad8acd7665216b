package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface BlockingReportSource: its operations, as a CORBA object reference.
 */
public interface BlockingReportSource extends BlockingReportSourceOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
