/*
 * Marshals OCAServiceAdmin arrays as an IDL sequence: a ulong count followed by each element as an
 * object reference through OCAServiceAdminHelper. read must mirror the order write uses.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence SeqOCAServiceAdmin (OCAServiceAdmin[]).
 */
public final class SeqOCAServiceAdminHelper
{
    private SeqOCAServiceAdminHelper()
    {
    }

    public static OCAServiceAdmin[] read(InputStream in)
    {
        OCAServiceAdmin[] value;
        // The count sizes the array directly, so zero gives an empty array. A count over
        // Integer.MAX_VALUE reads as negative and the allocation throws.
        value = new OCAServiceAdmin[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            // Each element is narrowed as it is read, so nil entries become null and wrong-typed
            // entries throw BAD_PARAM.
            value[i0] = OCAServiceAdminHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, OCAServiceAdmin[] value)
    {
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            OCAServiceAdminHelper.write(out, value[i0]);
        }
    }
}
