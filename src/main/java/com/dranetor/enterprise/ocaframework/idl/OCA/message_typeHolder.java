/*
 * Boxes a message_type so it can be passed as an out or inout parameter. Reading, writing and the
 * TypeCode all come from message_typeHelper, and this class only holds the current value.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class message_typeHolder implements Streamable {
    public message_type value = null;

    public message_typeHolder() {
    }

    public message_typeHolder(message_type initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Overwrites value with the one read from the stream.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.message_typeHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.message_typeHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.message_typeHelper.type();
    }
}
