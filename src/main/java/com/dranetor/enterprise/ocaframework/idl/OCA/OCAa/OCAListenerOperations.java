/*
 * Declares the callbacks an OCAListener receives: notice that a connection ended with a reason,
 * delivery of an event struct, and free. None of the three declares oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListenerPackage.EventStruct;
import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason;

/**
 * The operations of the IDL interface OCAListener.
 */
public interface OCAListenerOperations
{
    void connectionTerminated(abort_reason reason);

    void event(EventStruct evt);

    void free();
}
