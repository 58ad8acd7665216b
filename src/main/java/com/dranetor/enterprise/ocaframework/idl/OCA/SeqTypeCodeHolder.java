/*
 * Boxes an array of TypeCode objects so the sequence can be an out or inout parameter. The _type
 * result is the TypeCode of the sequence itself, taken from SeqTypeCodeHelper, and not any
 * element's TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class SeqTypeCodeHolder implements Streamable {
    public TypeCode[] value = null;

    public SeqTypeCodeHolder() {
    }

    public SeqTypeCodeHolder(TypeCode[] initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Replaces value with the array the helper unmarshals.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.SeqTypeCodeHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.SeqTypeCodeHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.SeqTypeCodeHelper.type();
    }
}
