package com.dranetor.sdk.occa.infostore;

import com.dranetor.sdk.exception.SDKException;

import java.util.List;

public interface IInfoObjects extends List<IInfoObject>
{

    public int size();

    /**
     * Adds a new object of the kind, such as "Folder"; the CMS gives it its ID when it is
     * committed.
     */
    public IInfoObject add(String kind) throws SDKException;
}
