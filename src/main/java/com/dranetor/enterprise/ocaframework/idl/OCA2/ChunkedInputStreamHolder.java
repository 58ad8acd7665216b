/*
 * Wraps one ChunkedInputStream reference so it can be returned through a CORBA out or inout
 * parameter. ChunkedInputStreamHelper does the reading and writing and supplies the TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class ChunkedInputStreamHolder implements Streamable{
    public ChunkedInputStreamHolder() {}
    public ChunkedInputStreamHolder(ChunkedInputStream initialValue)
    {
        value  = initialValue;
    }
    public void _read(InputStream in)
    {
        value = ChunkedInputStreamHelper.read(in);
    }
    public void _write(OutputStream out)
    {
        ChunkedInputStreamHelper.write(out,value);
    }
    public TypeCode _type()
    {
        return ChunkedInputStreamHelper.type();
    }
    /**
     * Null until the constructor or _read sets it.
     */
    public ChunkedInputStream value;
}
