/*
 * Extends the Ex3 calls with an ownAuthType argument; ContinueLogonEx4 and UserLogonEx4 take
 * auth_type before logonToken, the reverse of their Ex3 forms, so callers must not reuse the Ex3
 * argument order.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface LogonEx4.
 */
public interface LogonEx4Operations extends LogonEx3Operations
{
    int ContinueLogonEx4(int logonFlags, String auth_type, byte[] logonToken, String ownAuthType, StringHolder outToken, SeqOctetHolder errorInfo) throws oca_abuse;

    int LogonWithTokenEx4(int logonFlags, String token, String ownAuthType, StringHolder logonParams) throws oca_abuse;

    int UserLogonEx4(int logonFlags, String auth_type, byte[] logonToken, String ownAuthType, StringHolder outToken, SeqOctetHolder errorInfo) throws oca_abuse;
}
