/*
 * Reads, writes and describes IdentityPayload on CORBA streams. The struct has no fields, so its
 * wire form is empty: read returns a new instance without consuming data, and write emits nothing.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct IdentityPayload field by field.
 */
public final class IdentityPayloadHelper
{
    private IdentityPayloadHelper()
    {
    }

    public static IdentityPayload read(InputStream in)
    {
        // The stream is not advanced, so anything marshalled after this struct is read next.
        IdentityPayload value = new IdentityPayload();
        return value;
    }

    public static void write(OutputStream out, IdentityPayload value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "IdentityPayload");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA2/IdentityPayload:1.0";
    }
}
