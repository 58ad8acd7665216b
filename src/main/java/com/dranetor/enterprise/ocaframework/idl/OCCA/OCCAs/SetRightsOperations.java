/*
 * Declares the SetRights operations: three batch controls and four right-editing calls, each
 * returning an int and declaring SecAbuseException, plus free.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

/**
 * The operations of the IDL interface SetRights.
 */
public interface SetRightsOperations
{
    int BeginBatch() throws SecAbuseException;

    int CommitBatch() throws SecAbuseException;

    int RollbackBatch() throws SecAbuseException;

    /**
     * The three Grant operations differ only in the Java type of arg4: boolean, int or String.
     */
    int GrantRightBool(int arg0, String arg1, String arg2, String arg3, boolean arg4) throws SecAbuseException;

    int GrantRightDWord(int arg0, String arg1, String arg2, String arg3, int arg4) throws SecAbuseException;

    int GrantRightString(int arg0, String arg1, String arg2, String arg3, String arg4) throws SecAbuseException;

    int RemoveRight(int arg0, String arg1, String arg2, String arg3) throws SecAbuseException;

    void free();
}
