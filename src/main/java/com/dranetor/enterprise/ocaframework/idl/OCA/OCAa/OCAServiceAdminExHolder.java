/*
 * Holder that carries an OCAServiceAdminEx reference as an out or inout parameter. It hands
 * marshalling, unmarshalling and its TypeCode to OCAServiceAdminExHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class OCAServiceAdminExHolder implements Streamable
{
    /**
     * Null until a constructor or _read assigns it; _write marshals whatever reference this holds
     * when it is called.
     */
    public com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAServiceAdminEx value;

    public OCAServiceAdminExHolder()
    {
    }

    public OCAServiceAdminExHolder(com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAServiceAdminEx initialValue)
    {
        value = initialValue;
    }

    public void _read(InputStream input)
    {
        value = OCAServiceAdminExHelper.read(input);
    }

    public void _write(OutputStream output)
    {
        OCAServiceAdminExHelper.write(output,value);
    }

    public TypeCode _type()
    {
        return OCAServiceAdminExHelper.type();
    }
}
