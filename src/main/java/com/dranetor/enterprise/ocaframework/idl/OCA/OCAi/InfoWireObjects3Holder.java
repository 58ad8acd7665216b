/*
 * Carries an info_wire_ob3 array out of commitEx3 and queryEx3. InfoStoreEx3POA passes an empty
 * holder and the servant assigns value. Marshalling, whether by _write or by the POA's direct
 * helper call, fails with NullPointerException if value is still null.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * Carries a info_wire_ob3[] for out and inout parameters.
 */
public final class InfoWireObjects3Holder implements Streamable
{
    public info_wire_ob3[] value;

    public InfoWireObjects3Holder()
    {
    }

    public InfoWireObjects3Holder(info_wire_ob3[] initial)
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        value = InfoWireObjects3Helper.read(in);
    }

    public void _write(OutputStream out)
    {
        InfoWireObjects3Helper.write(out, value);
    }

    public TypeCode _type()
    {
        return InfoWireObjects3Helper.type();
    }
}
