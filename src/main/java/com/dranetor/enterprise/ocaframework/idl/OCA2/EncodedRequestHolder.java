/*
 * Holds one EncodedRequest for passing as a CORBA out or inout parameter. Reading, writing and the
 * TypeCode all delegate to EncodedRequestHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class EncodedRequestHolder implements Streamable{
    public EncodedRequestHolder() {}
    public EncodedRequestHolder(EncodedRequest initialValue)
    {
        value  = initialValue;
    }
    public void _read(InputStream in)
    {
        value = EncodedRequestHelper.read(in);
    }
    public void _write(OutputStream out)
    {
        EncodedRequestHelper.write(out,value);
    }
    public TypeCode _type()
    {
        return EncodedRequestHelper.type();
    }
    /**
     * Null until the constructor or _read assigns it; _write sends it unchanged.
     */
    public EncodedRequest value;
}
