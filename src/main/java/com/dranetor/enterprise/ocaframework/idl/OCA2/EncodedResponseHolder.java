/*
 * Holds one EncodedResponse for CORBA out or inout use. The post dispatch creates an empty one,
 * lets the operation fill value, then marshals that value through EncodedResponseHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class EncodedResponseHolder implements Streamable{
    public EncodedResponseHolder() {}
    public EncodedResponseHolder(EncodedResponse initialValue)
    {
        value  = initialValue;
    }
    public void _read(InputStream in)
    {
        value = EncodedResponseHelper.read(in);
    }
    public void _write(OutputStream out)
    {
        EncodedResponseHelper.write(out,value);
    }
    public TypeCode _type()
    {
        return EncodedResponseHelper.type();
    }
    /**
     * Null until set. The post handler marshals whatever the operation left here.
     */
    public EncodedResponse value;
}
