/*
 * Boxes an array of nameValuePair so the sequence can be an out or inout parameter. Each
 * Streamable method forwards to SeqNVPairHelper for reading, writing and the TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class SeqNVPairHolder implements Streamable {
    public nameValuePair[] value = null;

    public SeqNVPairHolder() {
    }

    public SeqNVPairHolder(nameValuePair[] initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Discards any previous array and stores the one the helper builds from the stream.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.SeqNVPairHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.SeqNVPairHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.SeqNVPairHelper.type();
    }
}
