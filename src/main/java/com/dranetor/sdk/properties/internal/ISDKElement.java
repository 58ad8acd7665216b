/*
 * An empty interface: it declares no methods, so implementing it adds no members.
 */
package com.dranetor.sdk.properties.internal;

public interface ISDKElement
{
}
