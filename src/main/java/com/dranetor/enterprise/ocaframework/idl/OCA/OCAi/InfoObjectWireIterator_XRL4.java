package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface InfoObjectWireIterator_XRL4: its operations, as a CORBA object reference.
 */
public interface InfoObjectWireIterator_XRL4 extends InfoObjectWireIterator_XRL4Operations, InfoObjectWireIteratorEx3, IDLEntity
{
}
