/*
 * Holds one TransferEncodingTag for passing as a CORBA out or inout parameter.
 * TransferEncodingTagHelper does the reading and writing and supplies the TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class TransferEncodingTagHolder implements Streamable{
    public TransferEncodingTagHolder() {}
    public TransferEncodingTagHolder(TransferEncodingTag initialValue)
    {
        value  = initialValue;
    }
    public void _read(InputStream in)
    {
        value = TransferEncodingTagHelper.read(in);
    }
    public void _write(OutputStream out)
    {
        TransferEncodingTagHelper.write(out,value);
    }
    public TypeCode _type()
    {
        return TransferEncodingTagHelper.type();
    }
    /**
     * Null until the constructor or _read assigns it; _write passes the current value to the
     * helper.
     */
    public TransferEncodingTag value;
}
