/*
 * Extends the Ex3 operations with getNextBatch_XRL4, which takes an object count and fills an
 * InfoWireObjects_XRL4Holder and a BooleanHolder besides returning an int.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.BooleanHolder;

/**
 * The operations of the IDL interface InfoObjectWireIterator_XRL4.
 */
public interface InfoObjectWireIterator_XRL4Operations extends InfoObjectWireIteratorEx3Operations
{
    int getNextBatch_XRL4(int objectCount, InfoWireObjects_XRL4Holder objects, BooleanHolder more) throws oca_abuse;
}
