/*
 * Boxes a single message_union for out and inout parameters, unlike MessageSeqHolder, which boxes
 * an array. Each Streamable method forwards to message_unionHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class message_unionHolder implements Streamable {
    public message_union value = null;

    public message_unionHolder() {
    }

    public message_unionHolder(message_union initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Replaces value with the union the helper reads.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.message_unionHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.message_unionHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.message_unionHelper.type();
    }
}
