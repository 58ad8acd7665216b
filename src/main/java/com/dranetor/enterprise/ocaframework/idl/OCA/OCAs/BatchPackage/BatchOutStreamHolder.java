/*
 * Wraps a byte array so Process can return BatchOutStream through a parameter; _read and _write
 * delegate to BatchOutStreamHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * Carries a byte[] for out and inout parameters.
 */
public final class BatchOutStreamHolder implements Streamable
{
    /**
     * Null until set by the constructor or _read; _write on a null value fails at value.length
     * inside the helper.
     */
    public byte[] value;

    public BatchOutStreamHolder()
    {
    }

    public BatchOutStreamHolder(byte[] initial)
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        value = BatchOutStreamHelper.read(in);
    }

    public void _write(OutputStream out)
    {
        BatchOutStreamHelper.write(out, value);
    }

    public TypeCode _type()
    {
        return BatchOutStreamHelper.type();
    }
}
