/*
 * Adds two operations to InfoStoreEx; each takes an int, hands its results back through a holder
 * parameter, and may throw oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface InfoStoreEx2.
 */
public interface InfoStoreEx2Operations extends InfoStoreExOperations
{
    void getUIDs(int numOfUIDs, UIDsHolder uids) throws oca_abuse;

    int prepare_commitEx2(int i_options, InfoWireObjectIDExsHolder objIDsHolder) throws oca_abuse;
}
