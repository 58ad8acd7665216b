/*
 * Encodes BatchOutStream as a ulong count followed by that many octets; read and write mirror each
 * other, so a written array of three bytes goes out as count 3 then the three bytes.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence BatchOutStream (byte[]).
 */
public final class BatchOutStreamHelper
{
    private BatchOutStreamHelper()
    {
    }

    public static byte[] read(InputStream in)
    {
        byte[] value;
        // A count at or above 2^31 reads as a negative int and new byte[] throws
        // NegativeArraySizeException.
        value = new byte[in.read_ulong()];
        in.read_octet_array(value, 0, value.length);
        return value;
    }

    public static void write(OutputStream out, byte[] value)
    {
        out.write_ulong(value.length);
        out.write_octet_array(value, 0, value.length);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "BatchOutStream");
    }

    public static String id()
    {
        return "IDL:OCA/OCAs/Batch/BatchOutStream:1.0";
    }
}
