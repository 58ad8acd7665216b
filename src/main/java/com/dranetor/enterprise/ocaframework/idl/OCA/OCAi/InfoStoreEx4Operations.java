/*
 * Adds two operations to InfoStoreEx3Operations. batchQuery takes an array of query strings and
 * fills two batch holders. commitEx4 takes the commitEx3 arguments plus two SeqAnyHolder outputs.
 * Both may throw oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface InfoStoreEx4.
 */
public interface InfoStoreEx4Operations extends InfoStoreEx3Operations
{
    void batchQuery(int options, String[] i_queries, InfoWireObjectsBatch3Holder results, InfoObjectWireIteratorBatch3Holder iters) throws oca_abuse;

    int commitEx4(int i_flags, int i_options, info_wire_ob3[] objs, InfoWireObjects3Holder ihist, SeqAnyHolder ids_errs, SeqAnyHolder error_infos) throws oca_abuse;
}
