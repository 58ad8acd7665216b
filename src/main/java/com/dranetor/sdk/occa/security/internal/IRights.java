/*
 * Declares no members; SecuritySession.getRights throws NotImplemented instead of returning one.
 */
package com.dranetor.sdk.occa.security.internal;

public interface IRights
{
}
