package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface SessionBatchEx2: its operations, as a CORBA object reference.
 */
public interface SessionBatchEx2 extends SessionBatchEx2Operations, SessionBatchEx, IDLEntity
{
}
