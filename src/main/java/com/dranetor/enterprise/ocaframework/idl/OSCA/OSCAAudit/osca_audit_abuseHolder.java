/*
 * Carrier for passing osca_audit_abuse as an out or inout value: value is null unless supplied,
 * and reading, writing and type lookup delegate to osca_audit_abuseHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class osca_audit_abuseHolder
    implements Streamable {
    public osca_audit_abuse value;


    public osca_audit_abuseHolder() {
    }


    public osca_audit_abuseHolder(osca_audit_abuse initialValue) {
        value = initialValue;
    }


    @Override
    public void _read(InputStream inputStream) {
        // Replaces value with a newly unmarshalled exception.
        value = osca_audit_abuseHelper.read(inputStream);
    }


    @Override
    public void _write(OutputStream outputStream) {
        // Marshals the current value as is.
        osca_audit_abuseHelper.write(outputStream, value);
    }


    @Override
    public TypeCode _type() {
        return osca_audit_abuseHelper.type();
    }
}
