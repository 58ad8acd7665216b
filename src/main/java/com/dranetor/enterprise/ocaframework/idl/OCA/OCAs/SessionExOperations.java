/*
 * Adds string-based token operations to the Session operations.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface SessionEx.
 */
public interface SessionExOperations extends SessionOperations
{
    /**
     * Like GetLogonToken in SessionOperations, except that the token comes back in a string holder
     * rather than an octet sequence.
     */
    int GetLogonTokenEx(String param1, int param2, int param3, StringHolder param4) throws oca_abuse;

    /**
     * Takes the token as a string, the same type GetLogonTokenEx returns.
     */
    int ReleaseTokenEx(String param1) throws oca_abuse;
}
