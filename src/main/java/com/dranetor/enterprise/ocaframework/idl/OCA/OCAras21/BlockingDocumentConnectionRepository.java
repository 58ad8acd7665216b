package com.dranetor.enterprise.ocaframework.idl.OCA.OCAras21;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface BlockingDocumentConnectionRepository: its operations, as a CORBA object reference.
 */
public interface BlockingDocumentConnectionRepository extends BlockingDocumentConnectionRepositoryOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
