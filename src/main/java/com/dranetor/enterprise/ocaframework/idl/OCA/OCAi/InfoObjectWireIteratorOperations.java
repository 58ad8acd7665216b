/*
 * Declares the base iterator operations: getting the query string, fetching a batch through an
 * objects holder and a boolean holder, checking moreData, and free.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.BooleanHolder;

/**
 * The operations of the IDL interface InfoObjectWireIterator.
 */
public interface InfoObjectWireIteratorOperations
{
    String getQueryString() throws oca_abuse;

    int getNextBatch(InfoWireObjectsHolder objects, BooleanHolder more) throws oca_abuse;

    boolean moreData() throws oca_abuse;

    void free();
}
