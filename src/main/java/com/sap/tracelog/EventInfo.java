package com.sap.tracelog;

import com.sap.tracelog.util.CallPoint;

public class EventInfo
{
    public Object XL() { return null; }
    public Object importance(Imp imp) { return null; }
    public void printf(CallPoint callPoint, String name, Object[] objects) { }
    public void printf(CallPoint callPoint, Throwable throwable, String name, Object[] objects) { }
    public void println(CallPoint callPoint, Object object) { }
    public void println(CallPoint callPoint, Throwable throwable, Object object) { }
}
