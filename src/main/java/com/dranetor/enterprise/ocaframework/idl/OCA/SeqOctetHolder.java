/*
 * Boxes a byte array so an octet sequence can be passed as an out or inout parameter.
 * SeqOctetHelper does the reading and writing and supplies the TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class SeqOctetHolder implements Streamable {
    public byte[] value = null;

    public SeqOctetHolder() {
    }

    public SeqOctetHolder(byte[] initialValue) {
        // Stores the caller's byte array itself, so it is not copied.
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Replaces value with a new array rather than filling the old one.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper.type();
    }
}
