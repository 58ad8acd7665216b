/*
 * Lists the nine reader operations that FileSeqReaderPOA dispatches by name; each may throw
 * oca_abuse, and int, short and byte[] travel as IDL long, short and octet sequence.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface FileSeqReader.
 */
public interface FileSeqReaderOperations
{
    int getSize() throws oca_abuse;

    boolean eof() throws oca_abuse;

    void rewind() throws oca_abuse;

    void seek(int position) throws oca_abuse;

    int tell() throws oca_abuse;

    String getContentImmediateString() throws oca_abuse;

    byte[] getContentImmediate() throws oca_abuse;

    short setPartialMaxLength(short maxLength) throws oca_abuse;

    void free() throws oca_abuse;
}
