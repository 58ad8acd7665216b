/*
 * Extends the SessionBatchEx2 operations with logoff variants, password change, storage folder
 * lookup and token operations, each returning an int or throwing oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface SessionBatchEx3.
 */
public interface SessionBatchEx3Operations extends SessionBatchEx2Operations
{
    /**
     * The three logoff variants take no arguments and report only through the int return or an
     * exception.
     */
    int ComponentLogoffEx() throws oca_abuse;

    int UserLogoffEx() throws oca_abuse;

    int SessionLogoffEx() throws oca_abuse;

    int ChangePasswordEx(byte[] oldPassword, byte[] newPassword) throws oca_abuse;

    int GetTemporaryStorageFolderId() throws oca_abuse;

    /**
     * token is the only output; the user name, authType and validFor are inputs.
     */
    int GetLogonTokenEx2(String userName, int authType, int validFor, SeqOctetHolder token) throws oca_abuse;

    int ReleaseTokenEx2(byte[] token) throws oca_abuse;

    /**
     * Two separate holders receive two octet sequences from the single call.
     */
    int GetSessionToken(int flags, SeqOctetHolder sessionToken, SeqOctetHolder otherToken) throws oca_abuse;
}
