/*
 * Marshals SecAbuseException, whose wire form is just its repository id string, since the
 * exception has no fields. write emits id(), and read consumes one string and returns a new
 * exception. type() describes it as an exception TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception SecAbuseException field by field, after its repository id.
 */
public final class SecAbuseExceptionHelper
{
    private SecAbuseExceptionHelper()
    {
    }

    public static SecAbuseException read(InputStream in)
    {
        SecAbuseException value = new SecAbuseException();
        // The id string is read and discarded without being compared to id(). Reading it keeps the
        // stream aligned for any data that follows.
        in.read_string();
        return value;
    }

    public static void write(OutputStream out, SecAbuseException value)
    {
        // Only the repository id is written, which is exactly what read consumes.
        out.write_string(id());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_except, id(), "SecAbuseException");
    }

    public static String id()
    {
        return "IDL:OCCA/OCCAs/SecAbuseException:1.0";
    }
}
