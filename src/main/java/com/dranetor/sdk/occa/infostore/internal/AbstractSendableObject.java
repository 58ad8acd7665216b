package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.infostore.IInfoObject;

import java.util.Set;

/**
 * An info object that can be sent to users: its document followers are read from its
 * properties. An instance inherits followers from its parent, or from the recurring object that
 * created it.
 */
public abstract class AbstractSendableObject extends AbstractInfoObject implements IInternalInfoObject
{
    /**
     * The effective followers of this object.
     */
    public Set<Integer> getFollowers() throws SDKException
    {
        return new DocFollowers(this, null);
    }

    /**
     * The effective followers of this object, with the given parent as the source of inherited
     * followers.
     */
    public Set<Integer> getFollowers(IInfoObject parent) throws SDKException
    {
        return new DocFollowers(this, parent);
    }
}
