/*
 * Declares the calls on a chunked byte source. readChunk takes a size limit, returns an int, and
 * fills a SeqOctetHolder and an error string. skip takes and returns a long, and both may throw
 * oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface ChunkedInputStream.
 */
public interface ChunkedInputStreamOperations
{
    int readChunk(int maxOctets, SeqOctetHolder data, StringHolder error) throws oca_abuse;

    long skip(long bytes) throws oca_abuse;

    void close();
}
