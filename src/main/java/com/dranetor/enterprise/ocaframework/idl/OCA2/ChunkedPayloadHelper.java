/*
 * Converts ChunkedPayload values to and from CORBA streams and supplies their struct TypeCode and
 * repository id. The struct declares no fields, so nothing is read or written: the marshalled form
 * is zero bytes.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct ChunkedPayload field by field.
 */
public final class ChunkedPayloadHelper
{
    private ChunkedPayloadHelper()
    {
    }

    public static ChunkedPayload read(InputStream in)
    {
        // A fresh empty instance is returned, and the stream is left exactly where it was.
        ChunkedPayload value = new ChunkedPayload();
        return value;
    }

    public static void write(OutputStream out, ChunkedPayload value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "ChunkedPayload");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA2/ChunkedPayload:1.0";
    }
}
