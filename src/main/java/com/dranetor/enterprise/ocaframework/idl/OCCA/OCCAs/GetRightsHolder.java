/*
 * Streamable wrapper holding one GetRights reference; reading, writing and the reported type code
 * all go through GetRightsHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class GetRightsHolder implements Streamable
{
    public GetRights value;

    /**
     * Leaves value null until a constructor argument or _read supplies one.
     */
    public GetRightsHolder()
    {
    }

    public GetRightsHolder(GetRights var_value)
    {
        value = var_value;
    }

    public void _read(InputStream is)
    {
        value = GetRightsHelper.read(is);
    }

    public void _write(OutputStream os)
    {
        GetRightsHelper.write(os, value);
    }

    public TypeCode _type()
    {
        return GetRightsHelper.type();
    }

}
