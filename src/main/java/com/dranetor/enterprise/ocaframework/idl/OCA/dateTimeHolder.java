/*
 * Boxes a dateTime value for out and inout parameters. Each Streamable method forwards to
 * dateTimeHelper, so the stream layout of the value is defined only in that helper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class dateTimeHolder implements Streamable {
    public dateTime value = null;

    public dateTimeHolder() {
    }

    public dateTimeHolder(dateTime initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Overwrites value with the dateTime the helper reads from the stream.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.dateTimeHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.dateTimeHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.dateTimeHelper.type();
    }
}
