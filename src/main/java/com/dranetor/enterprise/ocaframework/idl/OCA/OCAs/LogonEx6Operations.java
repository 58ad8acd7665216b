/*
 * Adds session variants whose signatures match the Ex5 calls one for one: ContinueSessionLogon as
 * ContinueLogonEx5, SessionLogonWithToken as LogonWithTokenEx5, TrustedSessionLogon as
 * TrustedLogon, and UserSessionLogon as UserLogonEx5, so only the operation name differs.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface LogonEx6.
 */
public interface LogonEx6Operations extends LogonEx5Operations
{
    int ContinueSessionLogon(int platformID, byte[] clientData, byte[] limits, String name, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse;

    int SessionLogonWithToken(int platformID, byte[] clientData, byte[] proofOfToken, long reserved, SeqOctetHolder proofOfLogon) throws oca_abuse;

    int TrustedSessionLogon(int platformID, byte[] clientData, byte[] limits, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse;

    int UserSessionLogon(int platformID, byte[] clientData, byte[] limits, String reserved, long options, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse;
}
