/*
 * Gives the security session an info object belongs to, and whether it is still uncommitted.
 */
package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public interface IInternalInfoObject
{

    public ISecuritySession getSession();

    public boolean isNew();
}
