/*
 * Declares the base store operations that the InfoStoreEx3POA dispatcher calls for commit,
 * prepare_commit, query, register_query, unregister_query and free. Of these, only free cannot
 * throw oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface InfoStore.
 */
public interface InfoStoreOperations
{
    int commit(int i_commitOptions, info_wire_ob[] objs, InfoWireObjectsHolder ihist) throws oca_abuse;

    int prepare_commit(int i_options, InfoWireObjectIDsHolder objIDsHolder) throws oca_abuse;

    int query(int options, String i_query, InfoWireObjectsHolder ihist) throws oca_abuse;

    int register_query(int numPropsToLoad, String query, int ms_poll_interval, InfoCollectionListener listener) throws oca_abuse;

    void unregister_query(int query_id) throws oca_abuse;

    void free();
}
