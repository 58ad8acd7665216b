/*
 * Carries one ClientSecurity reference for CORBA out and inout parameters, marshaling it only
 * through ClientSecurityHelper in _read and _write.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class ClientSecurityHolder implements Streamable
{
    public ClientSecurity value;

    public ClientSecurityHolder()
    {
    }

    public ClientSecurityHolder(ClientSecurity var_value)
    {
        value = var_value;
    }

    public void _read(InputStream is)
    {
        // Replaces any previous value with the reference decoded from the stream.
        value = ClientSecurityHelper.read(is);
    }

    public void _write(OutputStream os)
    {
        ClientSecurityHelper.write(os, value);
    }

    public TypeCode _type()
    {
        return ClientSecurityHelper.type();
    }

}
