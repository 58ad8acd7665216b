/*
 * Wraps one AuditEx reference as a Streamable, for example for out or inout arguments, with
 * reading, writing and TypeCode lookup all delegated to AuditExHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class AuditExHolder implements Streamable
{
    /**
     * Public and mutable; it stays null until a constructor or _read sets it.
     */
    public AuditEx value;

    public AuditExHolder() {}

    public AuditExHolder(AuditEx initial) {
        value = initial;
    }

    public void _read(InputStream in) {
        value = AuditExHelper.read(in);
    }

    public void _write(OutputStream out) {
        AuditExHelper.write(out, value);
    }

    public TypeCode _type() {
        return AuditExHelper.type();
    }
}
