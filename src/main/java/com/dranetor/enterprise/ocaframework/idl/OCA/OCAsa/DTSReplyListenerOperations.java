/*
 * Declares the DTSReplyListener calls: connectionTerminated takes an abort_reason, Reply takes an
 * int and a property array, and free.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;

/**
 * The operations of the IDL interface DTSReplyListener.
 */
public interface DTSReplyListenerOperations
{
    void connectionTerminated(abort_reason arg1);

    void Reply(int arg1, property[] arg2);

    void free();
}
