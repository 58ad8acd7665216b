/*
 * Adds XRL4 forms of batch query, commit and query to InfoStoreEx4Operations, using
 * info_wire_ob_xrl4 arrays and their holders where the Ex3 and Ex4 operations use info_wire_ob3.
 * commitEx_XRL4 has the same two SeqAnyHolder outputs as commitEx4, and every operation may throw
 * oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface InfoStore_XRL4.
 */
public interface InfoStore_XRL4Operations extends InfoStoreEx4Operations
{
    void batchQuery_XRL4(int options, String[] i_queries, InfoWireObjectsBatch_XRL4Holder results, InfoObjectWireIteratorBatch_XRL4Holder iters) throws oca_abuse;

    int commitEx_XRL4(int i_flags, int i_options, info_wire_ob_xrl4[] objs, InfoWireObjects_XRL4Holder ihist, SeqAnyHolder ids_errs, SeqAnyHolder error_infos) throws oca_abuse;

    int commit_XRL4(int i_flags, int i_options, info_wire_ob_xrl4[] objs, InfoWireObjects_XRL4Holder ihist) throws oca_abuse;

    int query_XRL4(int i_flags, int i_options, String i_query, InfoWireObjects_XRL4Holder hist, InfoObjectWireIterator_XRL4Holder iter) throws oca_abuse;
}
