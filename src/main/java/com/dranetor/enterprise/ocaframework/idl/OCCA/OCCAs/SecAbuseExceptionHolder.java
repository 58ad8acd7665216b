/*
 * Holds one SecAbuseException as a CORBA Streamable; _read replaces it with an instance decoded by
 * SecAbuseExceptionHelper, and _write marshals the current one through the same helper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class SecAbuseExceptionHolder implements Streamable
{
    /**
     * Null after the no-argument constructor until assigned or read.
     */
    public SecAbuseException value;

    public SecAbuseExceptionHolder()
    {
    }

    public SecAbuseExceptionHolder(SecAbuseException var_value)
    {
        value = var_value;
    }

    public void _read(InputStream is)
    {
        value = SecAbuseExceptionHelper.read(is);
    }

    public void _write(OutputStream os)
    {
        SecAbuseExceptionHelper.write(os, value);
    }

    public TypeCode _type()
    {
        return SecAbuseExceptionHelper.type();
    }

}
