/*
 * Marshals the Event_TYPE alias by forwarding both directions to EventStructHelper, since a
 * typedef uses its target's wire form unchanged.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListenerPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL typedef Event_TYPE (EventStruct).
 */
public final class Event_TYPEHelper
{
    private Event_TYPEHelper()
    {
    }

    public static EventStruct read(InputStream in)
    {
        EventStruct value;
        // The target type's reader supplies the value, which is returned as is.
        value = EventStructHelper.read(in);
        return value;
    }

    public static void write(OutputStream out, EventStruct value)
    {
        EventStructHelper.write(out, value);
    }
}
