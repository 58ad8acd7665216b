/*
 * Boxes a message_id so it can be passed as an out or inout parameter. _read, _write and _type
 * delegate to message_idHelper, which handles marshalling and supplies the TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class message_idHolder implements Streamable {
    public message_id value = null;

    public message_idHolder() {
    }

    public message_idHolder(message_id initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Replaces value with a newly read message_id.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.message_idHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.message_idHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.message_idHelper.type();
    }
}
