/*
 * Wraps an ObjectID_Ex array so an operation can return it through a parameter. InfoStoreEx3POA
 * creates it empty and the servant sets value before the helper writes it, so value must be set
 * before _write.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * Carries a ObjectID_Ex[] for out and inout parameters.
 */
public final class InfoWireObjectIDExsHolder implements Streamable
{
    /**
     * Null after the no-argument constructor until assigned or filled by _read.
     */
    public ObjectID_Ex[] value;

    public InfoWireObjectIDExsHolder()
    {
    }

    public InfoWireObjectIDExsHolder(ObjectID_Ex[] initial)
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        value = InfoWireObjectIDExsHelper.read(in);
    }

    public void _write(OutputStream out)
    {
        InfoWireObjectIDExsHelper.write(out, value);
    }

    public TypeCode _type()
    {
        return InfoWireObjectIDExsHelper.type();
    }
}
