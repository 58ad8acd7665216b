/*
 * Wraps one Audit reference as a Streamable, for example for out or inout arguments, with reading,
 * writing and TypeCode lookup all delegated to AuditHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class AuditHolder implements Streamable
{
    /**
     * Public and mutable; it stays null until a constructor or _read sets it.
     */
    public Audit value;

    public AuditHolder() {}

    public AuditHolder(Audit initial) {
        value = initial;
    }

    public void _read(InputStream in) {
        value = AuditHelper.read(in);
    }

    public void _write(OutputStream out) {
        AuditHelper.write(out, value);
    }

    public TypeCode _type() {
        return AuditHelper.type();
    }
}
