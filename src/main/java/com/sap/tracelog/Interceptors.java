package com.sap.tracelog;

public class Interceptors
{
    public static StringBuilder afterIncomingCall2(String name) { return null; }
    public static void afterOutgoingCall(String name, String name2) { }
    public static void afterOutgoingCallNoResponse(String name) { }
    public static StringBuilder beforeOutgoingCall2(Object object) { return null; }
}
