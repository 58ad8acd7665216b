/*
 * Gives access to an ISecuritySession through its one getter, for whichever type implements it.
 */
package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public interface IEnterpriseSessionSecurity
{

    public ISecuritySession getSecuritySession();
}
