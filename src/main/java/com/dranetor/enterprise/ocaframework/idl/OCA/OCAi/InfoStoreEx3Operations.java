/*
 * Declares the operations an InfoStoreEx3 servant adds to those of InfoStoreEx2. Each takes an
 * i_flags int first, and all but freeEx3 may throw oca_abuse. Results come back as int returns or
 * through holder arguments.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface InfoStoreEx3.
 */
public interface InfoStoreEx3Operations extends InfoStoreEx2Operations
{
    int commitEx3(int i_flags, int i_options, info_wire_ob3[] objs, InfoWireObjects3Holder ihist) throws oca_abuse;

    void freeEx3(int i_flags);

    void getUIDsEx3(int i_flags, int numOfUIDs, UIDsHolder uids) throws oca_abuse;

    int prepare_commitEx3(int i_flags, int i_options, InfoWireObjectIDExsHolder objIDsHolder) throws oca_abuse;

    int queryEx3(int i_flags, int i_options, String i_query, InfoWireObjects3Holder ihist, InfoObjectWireIteratorEx3Holder iterHolder) throws oca_abuse;
}
