package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface InfoObjectWireIterator: its operations, as a CORBA object reference.
 */
public interface InfoObjectWireIterator extends InfoObjectWireIteratorOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
