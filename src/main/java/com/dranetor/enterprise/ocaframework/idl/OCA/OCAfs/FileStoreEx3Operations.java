/*
 * Declares the three operations FileStoreEx3 adds to FileStoreEx2. Each takes a long, a byte array
 * and a string first, returns a writer, a reader or nothing, and may throw oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReader;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface FileStoreEx3.
 */
public interface FileStoreEx3Operations extends FileStoreEx2Operations
{
    FileSeqWriter appendAndMove(long arg0, byte[] arg1, String arg2, double arg3, String arg4) throws oca_abuse;

    FileSeqReader getEx3(long arg0, byte[] arg1, String arg2, boolean arg3) throws oca_abuse;

    void removeEx3(long arg0, byte[] arg1, String arg2) throws oca_abuse;
}
