/*
 * Declares the operations of a CacheController reference: loading a right value of bool, DWord or
 * string kind for a right id and object, with Adm variants that also take a user id, batch control
 * through BeginBatch, CommitBatch and RollbackBatch, and free. Of these, only CommitBatch declares
 * SecAbuseException.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

/**
 * The operations of the IDL interface CacheController.
 */
public interface CacheControllerOperations
{
    void AdmLoadCacheRightBool(int rightId, String objectId, String userId, String value);

    void AdmLoadCacheRightDWord(int rightId, String objectId, String userId, String value);

    void AdmLoadCacheRightString(int rightId, String objectId, String userId, String value);

    void LoadCacheRightBool(int rightId, String objectId, String value);

    void LoadCacheRightDWord(int rightId, String objectId, String value);

    void LoadCacheRightString(int rightId, String objectId, String value);

    int BeginBatch();

    int CommitBatch() throws SecAbuseException;

    int RollbackBatch();

    void free();
}
