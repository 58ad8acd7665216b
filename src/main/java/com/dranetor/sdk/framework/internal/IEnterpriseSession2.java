/*
 * An empty type with no methods; implementers share only the type itself.
 */
package com.dranetor.sdk.framework.internal;

public interface IEnterpriseSession2
{
}
