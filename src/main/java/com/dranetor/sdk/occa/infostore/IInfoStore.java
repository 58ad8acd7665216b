package com.dranetor.sdk.occa.infostore;

import com.dranetor.sdk.exception.SDKException;

/**
 * The objects of the CMS: queried with the CMS query language.
 */
public interface IInfoStore
{
    public IInfoObjects query(String query) throws SDKException;
}
