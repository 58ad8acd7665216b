/*
 * Boxes a String array so a sequence of strings can be passed as an out or inout parameter. _read
 * and _write delegate to SeqAnsiStringsHelper, and _type reports that helper's TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class SeqAnsiStringsHolder implements Streamable {
    public String[] value = null;

    public SeqAnsiStringsHolder() {
    }

    public SeqAnsiStringsHolder(String[] initialValue) {
        // Keeps the caller's array reference, so edits to that array are visible through value.
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        value = com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnsiStringsHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnsiStringsHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnsiStringsHelper.type();
    }
}
