/*
 * Logon calls built on a platform ID and client data arrays; each returns an int plus proofs
 * through SeqOctetHolder out-arguments.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface LogonEx5.
 */
public interface LogonEx5Operations extends LogonEx4Operations
{
    int ContinueLogonEx5(int platformID, byte[] clientData, byte[] limits, String name, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse;

    int LogonWithTokenEx5(int platformID, byte[] clientData, byte[] proofOfToken, long reserved, SeqOctetHolder proofOfLogon) throws oca_abuse;

    int TrustedLogon(int platformID, byte[] clientData, byte[] limits, long reserved, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse;

    /**
     * Here the String is reserved and the long is options, while ContinueLogonEx5 uses the same
     * positions for name and reserved.
     */
    int UserLogonEx5(int platformID, byte[] clientData, byte[] limits, String reserved, long options, SeqOctetHolder proofOfLogon, SeqOctetHolder keyDesKey) throws oca_abuse;
}
