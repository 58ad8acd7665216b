/*
 * Holds two int arrays that BatchErrorHelper writes and reads as counted sequences, failedItems
 * first. The no-argument constructor leaves both null, which write fails on with
 * NullPointerException.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStorePackage;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct BatchError.
 */
public final class BatchError implements IDLEntity
{
    public int[] failedItems;
    public int[] failureCodes;

    public BatchError()
    {
    }

    public BatchError(int[] failedItems, int[] failureCodes)
    {
        this.failedItems = failedItems;
        this.failureCodes = failureCodes;
    }
}
