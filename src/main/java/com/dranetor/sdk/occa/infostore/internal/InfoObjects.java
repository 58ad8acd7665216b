package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;

import java.util.ArrayList;

/**
 * The objects of a query's answer, or a collection of objects to commit, in order.
 */
public class InfoObjects extends ArrayList<IInfoObject> implements IInfoObjects
{
    private final transient InfoStore m_infoStore;

    InfoObjects(InfoStore infoStore)
    {
        m_infoStore = infoStore;
    }

    public IInfoObject add(String kind) throws SDKException
    {
        IInfoObject obj = m_infoStore.newInfoObject(kind);
        add(obj);
        return obj;
    }
}
