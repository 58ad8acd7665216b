/*
 * Read access to an object's ID, parent ID, instance flag and property bag.
 */
package com.dranetor.sdk.occa.infostore;

import com.dranetor.sdk.properties.IProperties;

public interface IInfoObject
{

    public int getID();

    public int getParentID();

    public boolean isInstance();

    public IProperties properties();
}
