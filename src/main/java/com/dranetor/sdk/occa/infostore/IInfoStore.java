package com.dranetor.sdk.occa.infostore;

import com.dranetor.sdk.exception.SDKException;

/**
 * The objects of the CMS: queried with the CMS query language, and new or changed objects
 * committed to it.
 */
public interface IInfoStore
{
    public IInfoObjects query(String query) throws SDKException;

    /**
     * An empty collection, to which new objects are added before they are committed.
     */
    public IInfoObjects newInfoObjectCollection();

    /**
     * Stores the new and the changed objects of the collection on the CMS; each object then holds
     * what the CMS stored, its ID and CUID among them.
     */
    public void commit(IInfoObjects objects) throws SDKException;
}
