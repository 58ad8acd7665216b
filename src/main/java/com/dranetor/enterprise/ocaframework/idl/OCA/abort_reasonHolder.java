/*
 * Boxes an abort_reason so it can be passed as an out or inout parameter. abort_reasonHelper
 * supplies the read, the write and the TypeCode, and this class only stores the result.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class abort_reasonHolder implements Streamable {
    public abort_reason value = null;

    public abort_reasonHolder() {
    }

    public abort_reasonHolder(abort_reason initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Replaces value with the instance the helper reads, dropping any earlier one.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.abort_reasonHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.abort_reasonHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.abort_reasonHelper.type();
    }
}
