package com.dranetor.thirdparty.com.ooc.CORBA;

import com.dranetor.thirdparty.com.ooc.OCI.Buffer;
import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;

import java.nio.charset.StandardCharsets;

/**
 * Reads back what OutputStream wrote. The stream is big-endian unless _OB_readEndian reads the
 * little-endian mark.
 */
public class InputStream extends com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream {
    private final Buffer buf_;
    private int pos_;
    private boolean swap_;

    public InputStream(Buffer buf) {
        buf_ = buf;
    }

    public void _OB_readEndian() {
        swap_ = read_boolean();
    }

    /**
     * The bytes not read yet.
     */
    public byte[] _OB_remaining() {
        byte[] rest = new byte[buf_.length() - pos_];
        read_octet_array(rest, 0, rest.length);
        return rest;
    }

    /**
     * Reads the bytes back to back with no padding, while CDR streams, as in ORBacus, first align
     * each primitive to a multiple of its size.
     */
    private long readBytes(int count) {
        long value = 0;
        for (int i = 0; i < count; i++) {
            long b = buf_.get(pos_++) & 0xff;
            value = swap_ ? value | (b << (8 * i)) : (value << 8) | b;
        }
        return value;
    }

    public boolean read_boolean() {
        return read_octet() != 0;
    }

    public byte read_octet() {
        return buf_.get(pos_++);
    }

    public short read_short() {
        return (short) readBytes(2);
    }

    public short read_ushort() {
        return read_short();
    }

    public int read_long() {
        return (int) readBytes(4);
    }

    public int read_ulong() {
        return read_long();
    }

    public long read_longlong() {
        return readBytes(8);
    }

    public long read_ulonglong() {
        return read_longlong();
    }

    public float read_float() {
        return Float.intBitsToFloat(read_long());
    }

    public double read_double() {
        return Double.longBitsToDouble(read_longlong());
    }

    public String read_string() {
        int length = read_ulong();
        byte[] bytes = new byte[length - 1];
        read_octet_array(bytes, 0, bytes.length);
        read_octet();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public String read_wstring() {
        char[] chars = new char[read_ulong()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) read_short();
        }
        return new String(chars);
    }

    public void read_octet_array(byte[] value, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            value[i] = read_octet();
        }
    }

    /**
     * A reference is read as an IOR string, with an empty string for null, while CDR marshals it
     * as an IOR structure.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object read_Object() {
        String ior = read_string();
        return ior.length() == 0 ? null : ORB.init().string_to_object(ior);
    }

    public TypeCode read_TypeCode() {
        return readTypeCode(read_long());
    }

    private TypeCode readTypeCode(int kindValue) {
        TCKind kind = TCKind.from_int(kindValue);
        String id = read_string();
        return new TypeCode(kind, id, read_string());
    }

    public Any read_any() {
        int kind = read_long();
        if (kind == -1) {
            return null;
        }
        TypeCode type = readTypeCode(kind);
        byte[] bytes = new byte[read_ulong()];
        read_octet_array(bytes, 0, bytes.length);
        Any any = new Any();
        any.read_value(new InputStream(new Buffer(bytes, bytes.length)), type);
        return any;
    }
}
