/*
 * Boxes a connection_failure so it can travel as an out or inout parameter. _read, _write and
 * _type each delegate to connection_failureHelper, so the wire format and TypeCode are defined
 * there rather than here.
 */
package com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class connection_failureHolder implements Streamable {
    public connection_failure value = null;

    public connection_failureHolder() {
    }

    public connection_failureHolder(connection_failure initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Overwrites value with a newly read instance, so any earlier reference held in value is
        // dropped.
        value = com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.connection_failureHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.connection_failureHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.connection_failureHelper.type();
    }
}
