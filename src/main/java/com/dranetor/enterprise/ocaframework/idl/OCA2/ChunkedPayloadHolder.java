/*
 * Holds one ChunkedPayload for passing as a CORBA out or inout parameter. It delegates marshalling
 * in both directions and the TypeCode to ChunkedPayloadHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class ChunkedPayloadHolder implements Streamable{
    public ChunkedPayloadHolder() {}
    public ChunkedPayloadHolder(ChunkedPayload initialValue)
    {
        value  = initialValue;
    }
    public void _read(InputStream in)
    {
        value = ChunkedPayloadHelper.read(in);
    }
    public void _write(OutputStream out)
    {
        ChunkedPayloadHelper.write(out,value);
    }
    public TypeCode _type()
    {
        return ChunkedPayloadHelper.type();
    }
    /**
     * Null until the constructor or _read assigns it; _write sends it unchanged.
     */
    public ChunkedPayload value;
}
