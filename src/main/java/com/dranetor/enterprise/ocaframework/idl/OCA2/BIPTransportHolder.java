/*
 * Wraps one BIPTransport so it can travel as a CORBA out or inout parameter. _read and _write hand
 * marshalling to BIPTransportHelper, and _type reports that helper's TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class BIPTransportHolder implements Streamable{
    public BIPTransportHolder() {}
    public BIPTransportHolder(BIPTransport initialValue)
    {
        value  = initialValue;
    }
    public void _read(InputStream in)
    {
        value = BIPTransportHelper.read(in);
    }
    public void _write(OutputStream out)
    {
        BIPTransportHelper.write(out,value);
    }
    public TypeCode _type()
    {
        return BIPTransportHelper.type();
    }
    /**
     * Null until the constructor or _read sets it. _write passes it to the helper as is.
     */
    public BIPTransport value;
}
