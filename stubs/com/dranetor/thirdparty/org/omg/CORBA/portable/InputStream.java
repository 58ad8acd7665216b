package com.dranetor.thirdparty.org.omg.CORBA.portable;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;

/**
 * Reads IDL values in marshaled form.
 */
public abstract class InputStream {
    /**
     * Unlike org.omg.CORBA.portable.InputStream, this class does not extend java.io.InputStream
     * and has no readers such as read_char.
     */
    public abstract boolean read_boolean();

    public abstract byte read_octet();

    public abstract short read_short();

    public abstract short read_ushort();

    public abstract int read_long();

    public abstract int read_ulong();

    public abstract long read_longlong();

    public abstract long read_ulonglong();

    public abstract float read_float();

    public abstract double read_double();

    public abstract String read_string();

    public abstract String read_wstring();

    public abstract void read_octet_array(byte[] value, int offset, int length);

    public abstract com.dranetor.thirdparty.org.omg.CORBA.Object read_Object();

    public abstract TypeCode read_TypeCode();

    public abstract Any read_any();
}
