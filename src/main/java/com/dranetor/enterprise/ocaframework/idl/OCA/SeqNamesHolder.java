/*
 * Boxes a String array for out and inout parameters, using SeqNamesHelper rather than
 * SeqAnsiStringsHelper. The two helpers can therefore give different TypeCodes and stream formats
 * for the same Java type.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class SeqNamesHolder implements Streamable {
    public String[] value = null;

    public SeqNamesHolder() {
    }

    public SeqNamesHolder(String[] initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Replaces value with the array the helper reads.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.SeqNamesHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.SeqNamesHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.SeqNamesHelper.type();
    }
}
