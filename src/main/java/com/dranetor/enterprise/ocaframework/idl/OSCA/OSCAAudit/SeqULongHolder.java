/*
 * Wraps an int array as a Streamable so the sequence can travel as an out parameter, as
 * GetEnabledAuditEventIdsForSource in AuditExPOA uses it, with marshalling delegated to
 * SeqULongHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class SeqULongHolder implements Streamable
{
    /**
     * Public and mutable; it stays null until a constructor, _read, or the operation filling the
     * out parameter sets it.
     */
    public int[] value;

    public SeqULongHolder() {}

    public SeqULongHolder(int[] initial) {
        value = initial;
    }

    public void _read(InputStream in) {
        value = SeqULongHelper.read(in);
    }

    public void _write(OutputStream out) {
        SeqULongHelper.write(out, value);
    }

    public TypeCode _type() {
        return SeqULongHelper.type();
    }
}
