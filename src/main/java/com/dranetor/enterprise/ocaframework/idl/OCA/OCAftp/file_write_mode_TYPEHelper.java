/*
 * Marshals the typedef file_write_mode_TYPE by delegating to file_write_modeHelper, so its wire
 * form is the same single ulong ordinal as file_write_mode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL typedef file_write_mode_TYPE (file_write_mode).
 */
public final class file_write_mode_TYPEHelper
{
    private file_write_mode_TYPEHelper()
    {
    }

    public static file_write_mode read(InputStream in)
    {
        file_write_mode value;
        // Any change to the enum's encoding in file_write_modeHelper applies here too.
        value = file_write_modeHelper.read(in);
        return value;
    }

    public static void write(OutputStream out, file_write_mode value)
    {
        file_write_modeHelper.write(out, value);
    }
}
