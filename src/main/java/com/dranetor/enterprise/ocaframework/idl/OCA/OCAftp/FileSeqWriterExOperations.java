/*
 * Adds two session operations, each taking a String and able to throw oca_abuse, to the inherited
 * FileSeqWriterOperations.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface FileSeqWriterEx.
 */
public interface FileSeqWriterExOperations extends FileSeqWriterOperations
{
    void registerSession(String session) throws oca_abuse;

    void unregisterSession(String session) throws oca_abuse;
}
