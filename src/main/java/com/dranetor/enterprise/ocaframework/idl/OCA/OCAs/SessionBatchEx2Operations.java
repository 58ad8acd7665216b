/*
 * Adds five operations to the SessionBatchEx set, covering user information and secondary
 * credentials, each returning an int or throwing oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface SessionBatchEx2.
 */
public interface SessionBatchEx2Operations extends SessionBatchExOperations
{
    /**
     * All five arguments are outputs: the caller passes holders and reads their value fields after
     * the call returns.
     */
    int GetUserInfoEx2(StringHolder param1, StringHolder param2, StringHolder param3, StringHolder param4, StringHolder param5) throws oca_abuse;

    int SetSecondaryCredential2(String param1, byte[] param2) throws oca_abuse;

    /**
     * The credential comes back as an octet sequence in param2's value, whereas
     * SetSecondaryCredential2 takes it as a plain byte array.
     */
    int GetSecondaryCredential2(String param1, SeqOctetHolder param2) throws oca_abuse;

    int RemoveSecondaryCredential(String param1) throws oca_abuse;

    int AssignAlias(byte[] param1) throws oca_abuse;
}
