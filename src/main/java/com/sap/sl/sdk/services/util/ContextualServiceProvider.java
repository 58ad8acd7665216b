/*
 * The static of method maps a context to an Object; as shown, it gives null for any context.
 */
package com.sap.sl.sdk.services.util;

import com.torvevia.sdk.core.context.IContext;

public class ContextualServiceProvider
{
    public static Object of(IContext iContext) { return null; }
}
