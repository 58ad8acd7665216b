/*
 * Unlike the standard CORBA class, this one does not extend java.io.OutputStream.
 */
package com.dranetor.thirdparty.org.omg.CORBA.portable;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;

/**
 * Writes IDL values in marshaled form.
 */
public abstract class OutputStream {
    public abstract InputStream create_input_stream();

    public abstract void write_boolean(boolean value);

    public abstract void write_octet(byte value);

    public abstract void write_short(short value);

    public abstract void write_ushort(short value);

    public abstract void write_long(int value);

    public abstract void write_ulong(int value);

    public abstract void write_longlong(long value);

    public abstract void write_ulonglong(long value);

    public abstract void write_float(float value);

    public abstract void write_double(double value);

    public abstract void write_string(String value);

    public abstract void write_wstring(String value);

    public abstract void write_octet_array(byte[] value, int offset, int length);

    public abstract void write_Object(com.dranetor.thirdparty.org.omg.CORBA.Object value);

    public abstract void write_TypeCode(TypeCode value);

    public abstract void write_any(Any value);
}
