/*
 * Marshals the IDL typedef STATUS, a plain int sent as a CORBA long. It offers only read and
 * write, with no TypeCode or repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL typedef STATUS (int).
 */
public final class STATUSHelper
{
    private STATUSHelper()
    {
    }

    public static int read(InputStream in)
    {
        int value;
        // The int is read exactly as write_long sent it, so no conversion is needed.
        value = in.read_long();
        return value;
    }

    public static void write(OutputStream out, int value)
    {
        out.write_long(value);
    }
}
