/*
 * Holds one IdentityPayload for passing as a CORBA out or inout parameter. Marshalling in both
 * directions and the TypeCode delegate to IdentityPayloadHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class IdentityPayloadHolder implements Streamable{
    public IdentityPayloadHolder() {}
    public IdentityPayloadHolder(IdentityPayload initialValue)
    {
        value  = initialValue;
    }
    public void _read(InputStream in)
    {
        value = IdentityPayloadHelper.read(in);
    }
    public void _write(OutputStream out)
    {
        IdentityPayloadHelper.write(out,value);
    }
    public TypeCode _type()
    {
        return IdentityPayloadHelper.type();
    }
    /**
     * Null until the constructor or _read assigns it; _write sends it unchanged.
     */
    public IdentityPayload value;
}
