/*
 * Boxes an OCAEvent reference so it can be returned through an out or inout parameter. Each
 * Streamable method forwards to OCAEventHelper, which reads, writes and types the reference.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL interface "OCAEvent".
 */
public final class OCAEventHolder implements Streamable {
    public OCAEvent value = null;

    public OCAEventHolder() {
    }

    public OCAEventHolder(OCAEvent initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Replaces value with the reference OCAEventHelper reads, which is the same helper the
        // stub and skeleton use for the parent attribute.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.OCAEventHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.OCAEventHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.OCAEventHelper.type();
    }
}
