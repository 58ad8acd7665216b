/*
 * Marker interface with no members, passed to logon calls as extra information.
 */
package com.dranetor.sdk.occa.security;

public interface IEnterpriseLogonInformation
{
}
