/*
 * WireObjectStr values travel as wide strings: read takes one wstring from the stream and write
 * puts one, so both sides must use this encoding, not read_string.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAras21;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL typedef WireObjectStr (String).
 */
public final class WireObjectStrHelper
{
    private WireObjectStrHelper()
    {
    }

    public static String read(InputStream in)
    {
        String value;
        value = in.read_wstring();
        return value;
    }

    public static void write(OutputStream out, String value)
    {
        out.write_wstring(value);
    }
}
