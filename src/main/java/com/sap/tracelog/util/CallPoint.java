/*
 * Offers one shared instance, CALLER, for EventInfo's print methods to take.
 */
package com.sap.tracelog.util;

public class CallPoint
{
    public static final CallPoint CALLER = new CallPoint();
}
