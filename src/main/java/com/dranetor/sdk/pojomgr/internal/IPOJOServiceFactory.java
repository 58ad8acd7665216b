/*
 * An empty interface; IPOJOMgr.makePOJO takes one as its factory argument.
 */
package com.dranetor.sdk.pojomgr.internal;

public interface IPOJOServiceFactory
{
}
