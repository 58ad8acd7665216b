/*
 * Encodes a property array as a ulong count followed by each element in propertyHelper's layout;
 * read mirrors this order. Any change to propertyHelper changes this sequence's wire form too. An
 * empty array encodes as just a zero count.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence SeqProperty (property[]).
 */
public final class SeqPropertyHelper
{
    private SeqPropertyHelper()
    {
    }

    public static property[] read(InputStream in)
    {
        property[] value;
        // read_ulong returns an int, so a count above 2^31-1 turns negative and the allocation
        // throws NegativeArraySizeException.
        value = new property[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = propertyHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, property[] value)
    {
        // A null array throws NullPointerException here, before anything reaches the stream.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            propertyHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "SeqProperty");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/SeqProperty:1.0";
    }
}
