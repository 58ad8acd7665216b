/*
 * Wraps one Channel for use as a CORBA out or inout parameter. Reading, writing and the TypeCode
 * all come from ChannelHelper, so the holder itself keeps only the value.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class ChannelHolder implements Streamable{
    public ChannelHolder() {}
    public ChannelHolder(Channel initialValue)
    {
        value  = initialValue;
    }
    public void _read(InputStream in)
    {
        value = ChannelHelper.read(in);
    }
    public void _write(OutputStream out)
    {
        ChannelHelper.write(out,value);
    }
    public TypeCode _type()
    {
        return ChannelHelper.type();
    }
    /**
     * Null until the constructor or _read assigns it; _write sends whatever is held.
     */
    public Channel value;
}
