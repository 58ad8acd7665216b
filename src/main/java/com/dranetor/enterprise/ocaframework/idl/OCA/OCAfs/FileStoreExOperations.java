/*
 * Declares what FileStoreEx adds to FileStoreOperations: an append checkout taking a file and a
 * wait time, plus two bulk calls over session ids, all able to throw oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface FileStoreEx.
 */
public interface FileStoreExOperations extends FileStoreOperations
{
    FileSeqWriter checkoutForAppend(String _file, double _max_wait) throws oca_abuse;

    void remapSessions(StringPair[] sessionIDSrcDestPairs) throws oca_abuse;

    void unregisterSessions(String[] sessionIDs) throws oca_abuse;
}
