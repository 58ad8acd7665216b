package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface InfoStoreEx.
 */
public interface InfoStoreExOperations extends InfoStoreOperations
{
    int queryEx(int options, String i_query, InfoWireObjectsHolder hist, InfoObjectWireIteratorHolder loe_iter) throws oca_abuse;
}
