/*
 * Adds postEx to the BlockingReportSource operations; its signature is post's plus a byte sequence
 * of handling options.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface BlockingReportSourceEx.
 */
public interface BlockingReportSourceExOperations extends BlockingReportSourceOperations
{
    /**
     * blockRef and handlerToken are outputs set on their holders; failures come as oca_abuse.
     */
    void postEx(int cookie, String contentType, byte[] handlingOpts, StringHolder blockRef, SeqOctetHolder handlerToken) throws oca_abuse;
}
