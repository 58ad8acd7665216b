package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface ReportSourceRepository: its operations, as a CORBA object reference.
 */
public interface ReportSourceRepository extends ReportSourceRepositoryOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
