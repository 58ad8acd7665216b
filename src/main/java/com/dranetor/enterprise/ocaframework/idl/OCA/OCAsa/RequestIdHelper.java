/*
 * Carries the typedef RequestId as a 32-bit signed IDL long through read_long and write_long. The
 * typedef adds no wire form of its own, so every int round-trips unchanged, negatives included.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL typedef RequestId (int).
 */
public final class RequestIdHelper
{
    private RequestIdHelper()
    {
    }

    public static int read(InputStream in)
    {
        int value;
        value = in.read_long();
        return value;
    }

    public static void write(OutputStream out, int value)
    {
        out.write_long(value);
    }
}
