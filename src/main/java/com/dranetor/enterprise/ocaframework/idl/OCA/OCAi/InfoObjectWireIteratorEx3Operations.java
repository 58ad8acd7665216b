/*
 * Adds getNextBatchEx3 to the base iterator operations; besides an int result, it fills an
 * InfoWireObjects3Holder and a BooleanHolder as out parameters.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.BooleanHolder;

/**
 * The operations of the IDL interface InfoObjectWireIteratorEx3.
 */
public interface InfoObjectWireIteratorEx3Operations extends InfoObjectWireIteratorOperations
{
    int getNextBatchEx3(int maxObjects, InfoWireObjects3Holder objects, BooleanHolder moreDataAvailable) throws oca_abuse;
}
