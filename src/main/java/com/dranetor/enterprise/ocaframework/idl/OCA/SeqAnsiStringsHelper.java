/*
 * Encodes a String array as a ulong element count followed by each element as a narrow IDL string;
 * read rebuilds the array from that count. An empty array travels as a lone zero count.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence SeqAnsiStrings (String[]).
 */
public final class SeqAnsiStringsHelper
{
    private SeqAnsiStringsHelper()
    {
    }

    public static String[] read(InputStream in)
    {
        String[] value;
        // read_ulong returns a Java int, so a count above 2^31-1 arrives negative and this
        // allocation throws NegativeArraySizeException.
        value = new String[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = in.read_string();
        }
        return value;
    }

    public static void write(OutputStream out, String[] value)
    {
        // A null array throws NullPointerException here, before anything is written.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            // Uses narrow strings; SeqNamesHelper encodes the same Java type as wide strings, so
            // the two helpers cannot read each other's output.
            out.write_string(value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "SeqAnsiStrings");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/SeqAnsiStrings:1.0";
    }
}
