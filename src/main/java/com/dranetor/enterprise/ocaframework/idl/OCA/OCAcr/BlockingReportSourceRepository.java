package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface BlockingReportSourceRepository: its operations, as a CORBA object reference.
 */
public interface BlockingReportSourceRepository extends BlockingReportSourceRepositoryOperations, ReportSourceRepository, IDLEntity
{
}
