/*
 * Declares the ClientSecurity calls. Token and user-info results come back through StringHolder
 * out parameters, and three getters return CacheController, GetRights and SetRights references.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface ClientSecurity.
 */
public interface ClientSecurityOperations
{
    void GetLogonToken(StringHolder token);

    void GetUserInfo(StringHolder userName, StringHolder userId, StringHolder groups, StringHolder alias);

    void GetV7LogonToken(StringHolder token);

    CacheController getICacheController();

    GetRights getIGetRights();

    SetRights getISetRights();

    void free();
}
