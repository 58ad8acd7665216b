package com.dranetor.thirdparty.com.ooc.CORBA;

import com.dranetor.thirdparty.com.ooc.OCI.Buffer;
import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;

import java.nio.charset.StandardCharsets;

/**
 * Marshals values into a buffer, big-endian. Strings carry their length and a closing NUL, wide
 * strings their length in chars; a reference travels as its IOR string, an empty one for null.
 */
public class OutputStream extends com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream {
    public Buffer buf_ = new Buffer();

    public com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream create_input_stream() {
        return new InputStream(new Buffer(buf_.data(), buf_.length()));
    }

    /**
     * Marks the stream as big-endian for the InputStream that reads it back.
     */
    public void _OB_writeEndian() {
        write_boolean(false);
    }

    public void write_boolean(boolean value) {
        buf_.add((byte) (value ? 1 : 0));
    }

    public void write_octet(byte value) {
        buf_.add(value);
    }

    public void write_short(short value) {
        buf_.add((byte) (value >> 8));
        buf_.add((byte) value);
    }

    public void write_ushort(short value) {
        write_short(value);
    }

    public void write_long(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            buf_.add((byte) (value >> shift));
        }
    }

    public void write_ulong(int value) {
        write_long(value);
    }

    public void write_longlong(long value) {
        write_long((int) (value >> 32));
        write_long((int) value);
    }

    public void write_ulonglong(long value) {
        write_longlong(value);
    }

    public void write_float(float value) {
        write_long(Float.floatToIntBits(value));
    }

    public void write_double(double value) {
        write_longlong(Double.doubleToLongBits(value));
    }

    public void write_string(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        write_ulong(bytes.length + 1);
        write_octet_array(bytes, 0, bytes.length);
        write_octet((byte) 0);
    }

    public void write_wstring(String value) {
        write_ulong(value.length());
        for (int i = 0; i < value.length(); i++) {
            write_short((short) value.charAt(i));
        }
    }

    public void write_octet_array(byte[] value, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            buf_.add(value[i]);
        }
    }

    public void write_Object(com.dranetor.thirdparty.org.omg.CORBA.Object value) {
        write_string(value == null ? "" : ORB.init().object_to_string(value));
    }

    public void write_TypeCode(TypeCode value) {
        write_long(value.kind().value());
        write_string(value.id());
        write_string(value.name());
    }

    /**
     * An Any travels as its type code and its marshaled value, length first; a missing Any as the
     * kind -1 alone.
     */
    public void write_any(Any value) {
        if (value == null) {
            write_long(-1);
            return;
        }
        write_TypeCode(value.type());
        byte[] bytes = ((InputStream) value.create_input_stream())._OB_remaining();
        write_ulong(bytes.length);
        write_octet_array(bytes, 0, bytes.length);
    }
}
