/*
 * Encodes and decodes EventStruct and supplies its struct TypeCode from id. The struct declares no
 * fields, so read consumes nothing and write produces nothing.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListenerPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct EventStruct field by field.
 */
public final class EventStructHelper
{
    private EventStructHelper()
    {
    }

    public static EventStruct read(InputStream in)
    {
        // The stream is left untouched, and a new empty EventStruct is returned on every call.
        EventStruct value = new EventStruct();
        return value;
    }

    /**
     * Emits no bytes and never reads value, so null is accepted here.
     */
    public static void write(OutputStream out, EventStruct value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "EventStruct");
    }

    public static String id()
    {
        return "IDL:OCA/OCAa/OCAListener/EventStruct:1.0";
    }
}
