/*
 * Wraps one CacheController reference as a CORBA Streamable so it can serve as an out or inout
 * parameter, with _read, _write and _type all delegating to CacheControllerHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class CacheControllerHolder implements Streamable
{
    /**
     * Stays null after the no-argument constructor until assigned directly or filled by _read.
     */
    public CacheController value;

    public CacheControllerHolder()
    {
    }

    public CacheControllerHolder(CacheController var_value)
    {
        value = var_value;
    }

    public void _read(InputStream is)
    {
        value = CacheControllerHelper.read(is);
    }

    public void _write(OutputStream os)
    {
        CacheControllerHelper.write(os, value);
    }

    public TypeCode _type()
    {
        return CacheControllerHelper.type();
    }

}
