/*
 * Declares the calls a BlockingDocumentConnection serves; post takes three in-arguments and
 * returns three values through holders, which the implementation fills.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAras21;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface BlockingDocumentConnection.
 */
public interface BlockingDocumentConnectionOperations
{
    void post(String srcWireObject, String text, byte[] image, StringHolder dstWireObject, StringHolder command, SeqOctetHolder returnImage) throws oca_abuse;

    void free();
}
