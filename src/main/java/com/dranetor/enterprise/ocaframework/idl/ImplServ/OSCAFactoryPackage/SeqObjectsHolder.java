/*
 * Holds a sequence of CORBA object references so it can be passed as an out or inout parameter.
 * _read replaces value with the array SeqObjectsHelper unmarshals from the stream, _write marshals
 * value through the same helper, and _type returns that helper's TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class SeqObjectsHolder implements Streamable {
    public com.dranetor.thirdparty.org.omg.CORBA.Object[] value = null;

    public SeqObjectsHolder() {
    }

    public SeqObjectsHolder(
        com.dranetor.thirdparty.org.omg.CORBA.Object[] initialValue) {
        // Stores the caller's array reference, not a copy, so later changes to that array show
        // through value.
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        value = com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.SeqObjectsHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.SeqObjectsHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.SeqObjectsHelper.type();
    }
}
