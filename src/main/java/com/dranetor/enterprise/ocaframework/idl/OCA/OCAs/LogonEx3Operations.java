/*
 * Adds logon calls that take flags and an auth_type string and answer through an int result plus
 * StringHolder or SeqOctetHolder out-arguments; the operation table in LogonExPOA's _invoke
 * contains none of these names.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface LogonEx3.
 */
public interface LogonEx3Operations extends LogonExOperations
{
    int ContinueLogonEx3(int logonFlags, byte[] logonToken, String auth_type, StringHolder outToken, SeqOctetHolder errorInfo) throws oca_abuse;

    void GetParamsEx3(int logonFlags, String auth_type, StringHolder params) throws oca_abuse;

    int LogonWithTokenEx3(int logonFlags, String token, StringHolder logonParams) throws oca_abuse;

    int UserLogonEx3(int logonFlags, byte[] logonToken, String auth_type, StringHolder outToken, SeqOctetHolder errorInfo) throws oca_abuse;

    void freeEx3(int logonFlags);
}
