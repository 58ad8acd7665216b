/*
 * Declares the base Session operations, which cover user lookup and validation, password handling,
 * tokens, secondary credentials, user information and logoff. Every operation except free returns
 * an int and may throw oca_abuse. Holder arguments are outputs that the implementation fills, and
 * plain arguments are inputs.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface Session.
 */
public interface SessionOperations
{
    /**
     * param1 and param2 are inputs; param3 and param4 are outputs that the implementation fills.
     */
    int AdmGetUserId(String param1, String param2, StringHolder param3, StringHolder param4) throws oca_abuse;

    int AdmGetUserName(String param1, String param2, StringHolder param3, StringHolder param4) throws oca_abuse;

    int AdmValidateGroup(String param1, String param2, StringHolder param3) throws oca_abuse;

    int AdmValidateUser(String param1, String param2, StringHolder param3) throws oca_abuse;

    int ChangePassword(String param1, String param2) throws oca_abuse;

    /**
     * A string and two ints go in, and the token comes back as an octet sequence in param4.
     */
    int GetLogonToken(String param1, int param2, int param3, SeqOctetHolder param4) throws oca_abuse;

    /**
     * Yields two ints: the return value and param1's value.
     */
    int GetPasswordExpiry(IntHolder param1) throws oca_abuse;

    int GetSecondaryCredential(String param1, StringHolder param2) throws oca_abuse;

    int GetUserInfo(StringHolder param1, StringHolder param2, StringHolder param3, StringHolder param4) throws oca_abuse;

    int GetV7LogonToken(String param1, SeqOctetHolder param2) throws oca_abuse;

    /**
     * Takes a byte array, the same type that GetLogonToken and GetV7LogonToken place in their
     * holders.
     */
    int ReleaseToken(byte[] param1) throws oca_abuse;

    int SetSecondaryCredential(String param1, String param2) throws oca_abuse;

    int UserLogoff() throws oca_abuse;

    /**
     * The only operation here with no return value and no oca_abuse.
     */
    void free();
}
