/*
 * Boxes an oca_abuse value for out and inout parameters. _read, _write and _type delegate to
 * oca_abuseHelper, which owns the stream format and the TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class oca_abuseHolder implements Streamable {
    public oca_abuse value = null;

    public oca_abuseHolder() {
    }

    public oca_abuseHolder(oca_abuse initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Overwrites value with the instance oca_abuseHelper reads.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper.type();
    }
}
