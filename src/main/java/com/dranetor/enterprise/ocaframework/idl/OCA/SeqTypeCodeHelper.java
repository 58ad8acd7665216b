/*
 * Encodes a TypeCode array as a ulong count followed by each TypeCode; read rebuilds the array to
 * that count. An empty array travels as a lone zero count.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence SeqTypeCode (TypeCode[]).
 */
public final class SeqTypeCodeHelper
{
    private SeqTypeCodeHelper()
    {
    }

    public static TypeCode[] read(InputStream in)
    {
        TypeCode[] value;
        // Counts above 2^31-1 come back negative from read_ulong, and the allocation then throws
        // NegativeArraySizeException.
        value = new TypeCode[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = in.read_TypeCode();
        }
        return value;
    }

    public static void write(OutputStream out, TypeCode[] value)
    {
        // A null array throws NullPointerException before any count is written.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            out.write_TypeCode(value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "SeqTypeCode");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/SeqTypeCode:1.0";
    }
}
