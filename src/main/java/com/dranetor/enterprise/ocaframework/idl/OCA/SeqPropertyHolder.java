/*
 * Boxes an array of property for out and inout parameters. _read, _write and _type delegate to
 * SeqPropertyHelper, which owns the sequence's stream layout and TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class SeqPropertyHolder implements Streamable {
    public property[] value = null;

    public SeqPropertyHolder() {
    }

    public SeqPropertyHolder(property[] initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Overwrites value with the array read from the stream, dropping any earlier array.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper.type();
    }
}
