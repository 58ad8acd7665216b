/*
 * Declares the Logon operations: each takes byte arrays and strings as inputs, returns results
 * through property-sequence and octet-sequence holders, and reports failure by throwing oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface Logon.
 */
public interface LogonOperations
{
    /**
     * The int is returned directly, while arg2 and arg3 are holders whose value fields carry
     * further output back to the caller.
     */
    int ContinueLogon(byte[] arg0, String arg1, SeqPropertyHolder arg2, SeqOctetHolder arg3) throws oca_abuse;

    void GetParams(String arg0, SeqPropertyHolder arg1) throws oca_abuse;

    int LogonWithToken(byte[] arg0, SeqPropertyHolder arg1) throws oca_abuse;

    int UserLogon(byte[] arg0, String arg1, SeqPropertyHolder arg2, SeqOctetHolder arg3) throws oca_abuse;

    /**
     * free is the only operation here that declares no checked exception and returns nothing.
     */
    void free();
}
