package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

/**
 * The operations of the IDL interface SessionManager.
 */
public interface SessionManagerOperations
{
    int UserLogon(String UserDN, String Password, String Cms, String Query, ClientSecurityHolder Security) throws SecAbuseException;

    void free();
}
