package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface SessionBatchEx: its operations, as a CORBA object reference.
 */
public interface SessionBatchEx extends SessionBatchExOperations, SessionBatch, IDLEntity
{
}
