/*
 * Encodes and decodes EventId and gives its struct TypeCode. Because the struct declares no
 * fields, read and write consume and produce nothing.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct EventId field by field.
 */
public final class EventIdHelper
{
    private EventIdHelper()
    {
    }

    public static EventId read(InputStream in)
    {
        // No bytes are consumed. A new empty EventId is returned on every call.
        EventId value = new EventId();
        return value;
    }

    /**
     * Emits nothing and never touches value, so a null value is accepted.
     */
    public static void write(OutputStream out, EventId value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "EventId");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/EventId:1.0";
    }
}
