package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface InfoObjectWireIteratorEx3: its operations, as a CORBA object reference.
 */
public interface InfoObjectWireIteratorEx3 extends InfoObjectWireIteratorEx3Operations, InfoObjectWireIterator, IDLEntity
{
}
