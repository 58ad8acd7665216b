/*
 * Adds two session operations, each taking a String and able to throw oca_abuse, to the inherited
 * FileSeqReaderOperations.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface FileSeqReaderEx.
 */
public interface FileSeqReaderExOperations extends FileSeqReaderOperations
{
    void registerSession(String sessionId) throws oca_abuse;

    void unregisterSession(String sessionId) throws oca_abuse;
}
