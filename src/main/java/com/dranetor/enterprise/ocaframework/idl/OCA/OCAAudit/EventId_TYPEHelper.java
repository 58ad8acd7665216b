/*
 * Marshals the EventId_TYPE alias by delegating to EventIdHelper in both directions, because a
 * typedef shares its target's wire form.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL typedef EventId_TYPE (EventId).
 */
public final class EventId_TYPEHelper
{
    private EventId_TYPEHelper()
    {
    }

    public static EventId read(InputStream in)
    {
        EventId value;
        // The target type's reader supplies the value unchanged.
        value = EventIdHelper.read(in);
        return value;
    }

    public static void write(OutputStream out, EventId value)
    {
        EventIdHelper.write(out, value);
    }
}
