/*
 * Holder that passes an OCAListener reference as an out or inout parameter. Reading, writing and
 * the TypeCode are all handed to OCAListenerHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class OCAListenerHolder implements Streamable
{
    /**
     * Null until a constructor or _read assigns it; _read replaces any earlier reference.
     */
    public com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListener value;

    public OCAListenerHolder()
    {
    }

    public OCAListenerHolder(com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListener initialValue)
    {
        value = initialValue;
    }

    public void _read(InputStream input)
    {
        value = OCAListenerHelper.read(input);
    }

    public void _write(OutputStream output)
    {
        OCAListenerHelper.write(output,value);
    }

    public TypeCode _type()
    {
        return OCAListenerHelper.type();
    }
}
