/*
 * Marshals a byte array as a ulong count followed by that many octets, so three bytes go out as
 * the count 3, then three octets.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence byteStream (byte[]).
 */
public final class byteStreamHelper
{
    private byteStreamHelper()
    {
    }

    public static byte[] read(InputStream in)
    {
        byte[] value;
        // A count with its top bit set arrives as a negative int, and the allocation then throws
        // NegativeArraySizeException. A count of 0 gives an empty array.
        value = new byte[in.read_ulong()];
        in.read_octet_array(value, 0, value.length);
        return value;
    }

    public static void write(OutputStream out, byte[] value)
    {
        out.write_ulong(value.length);
        out.write_octet_array(value, 0, value.length);
    }
}
