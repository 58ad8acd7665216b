/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.dranetor.sdk.occa.pluginmgr.internal;

public interface IInternalPluginSecurityInfo
{
}
