/*
 * Marshals TransferEncodingTag as an unsigned long holding its ordinal. read passes the number to
 * TransferEncodingTag.from_int, which returns one cached instance per ordinal. write sends value()
 * unchanged, so read followed by write gives back the same number.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the enum TransferEncodingTag as its ordinal.
 */
public final class TransferEncodingTagHelper
{
    private TransferEncodingTagHelper()
    {
    }

    public static TransferEncodingTag read(InputStream in)
    {
        // A ulong above 2^31-1 arrives as a negative int, which from_int rejects with BAD_PARAM.
        return TransferEncodingTag.from_int(in.read_ulong());
    }

    public static void write(OutputStream out, TransferEncodingTag value)
    {
        out.write_ulong(value.value());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_enum, id(), "TransferEncodingTag");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA2/TransferEncodingTag:1.0";
    }
}
