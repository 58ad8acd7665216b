/*
 * Marshals the typedef abort_reason_TYPE by handing each call to abort_reasonHelper, so both names
 * share exactly one wire form and one range check.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL typedef abort_reason_TYPE (abort_reason).
 */
public final class abort_reason_TYPEHelper
{
    private abort_reason_TYPEHelper()
    {
    }

    public static abort_reason read(InputStream in)
    {
        abort_reason value;
        value = abort_reasonHelper.read(in);
        return value;
    }

    public static void write(OutputStream out, abort_reason value)
    {
        abort_reasonHelper.write(out, value);
    }
}
