/*
 * Marshals EnvNameValuePair_struct arrays as the CORBA sequence EnvSeq. Write puts the length as
 * an unsigned long and then each element; read takes that count and builds that many elements
 * through EnvNameValuePair_structHelper.
 */
package com.torvevia.cad.idl;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence EnvSeq (EnvNameValuePair_struct[]).
 */
public final class EnvSeqHelper
{
    private EnvSeqHelper()
    {
    }

    public static EnvNameValuePair_struct[] read(InputStream in)
    {
        // For example, a stream holding the count 3 yields an array of three new structs, since
        // each element read takes nothing further from the stream.
        EnvNameValuePair_struct[] value = new EnvNameValuePair_struct[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = EnvNameValuePair_structHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, EnvNameValuePair_struct[] value)
    {
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            EnvNameValuePair_structHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "EnvSeq");
    }

    public static String id()
    {
        return "IDL:CAD/EnvSeq:1.0";
    }
}
