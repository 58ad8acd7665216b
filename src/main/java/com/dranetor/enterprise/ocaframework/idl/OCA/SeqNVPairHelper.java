/*
 * Encodes a nameValuePair array as a ulong count followed by each pair, as nameValuePairHelper
 * lays it out; read mirrors this. The element layout lives entirely in nameValuePairHelper, so
 * changing it changes this sequence's wire form too. An empty array travels as a zero count.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence SeqNVPair (nameValuePair[]).
 */
public final class SeqNVPairHelper
{
    private SeqNVPairHelper()
    {
    }

    public static nameValuePair[] read(InputStream in)
    {
        nameValuePair[] value;
        // read_ulong hands back an int, so counts beyond 2^31-1 turn negative and throw
        // NegativeArraySizeException here.
        value = new nameValuePair[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = nameValuePairHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, nameValuePair[] value)
    {
        // A null array fails with NullPointerException before any bytes are written.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            nameValuePairHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "SeqNVPair");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/SeqNVPair:1.0";
    }
}
