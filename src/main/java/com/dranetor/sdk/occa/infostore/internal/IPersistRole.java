/*
 * Lets a role gain plugin rights and report its ID; Role implements it.
 */
package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.occa.infostore.IRightID;

public interface IPersistRole
{

    public void addPluginRights(IRightID[] rights);

    public int getID();
}
