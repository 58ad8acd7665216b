/*
 * Wraps an int array for out parameters. invokePrepare_commit creates it empty and prepare_commit
 * sets value. InfoWireObjectIDsHelper.write then reads value.length, so a servant that leaves
 * value null makes the reply fail.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * Carries a int[] for out and inout parameters.
 */
public final class InfoWireObjectIDsHolder implements Streamable
{
    /**
     * Null after the no-argument constructor.
     */
    public int[] value;

    public InfoWireObjectIDsHolder()
    {
    }

    public InfoWireObjectIDsHolder(int[] initial)
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        value = InfoWireObjectIDsHelper.read(in);
    }

    public void _write(OutputStream out)
    {
        InfoWireObjectIDsHelper.write(out, value);
    }

    public TypeCode _type()
    {
        return InfoWireObjectIDsHelper.type();
    }
}
