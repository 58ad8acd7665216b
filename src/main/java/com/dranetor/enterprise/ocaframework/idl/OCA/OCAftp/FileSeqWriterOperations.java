/*
 * Declares the four FileSeqWriter operations a servant must implement; FileSeqWriterPOA dispatches
 * remote calls to them, and each may throw oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface FileSeqWriter.
 */
public interface FileSeqWriterOperations
{
    void flush() throws oca_abuse;

    void putContentString(String content) throws oca_abuse;

    void putContent(byte[] bytes) throws oca_abuse;

    void free() throws oca_abuse;
}
