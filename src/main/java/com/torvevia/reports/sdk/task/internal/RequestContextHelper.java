/*
 * Its one static method, getContext, always returns null.
 */
package com.torvevia.reports.sdk.task.internal;

public class RequestContextHelper
{
    public static Object getContext() { return null; }
}
