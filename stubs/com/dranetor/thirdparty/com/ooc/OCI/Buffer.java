package com.dranetor.thirdparty.com.ooc.OCI;

import java.util.Arrays;

/**
 * The bytes of a marshaled stream: a growing array and the length in use.
 */
public final class Buffer {
    byte[] data_;
    int length_;

    public Buffer() {
        this(new byte[64], 0);
    }

    public Buffer(byte[] data, int length) {
        data_ = data;
        length_ = length;
    }

    /**
     * The bytes in use, as a copy.
     */
    public byte[] data() {
        return Arrays.copyOf(data_, length_);
    }

    public int length() {
        return length_;
    }

    public byte get(int index) {
        if (index >= length_) {
            throw new com.dranetor.thirdparty.org.omg.CORBA.MARSHAL("read past the end of the buffer");
        }
        return data_[index];
    }

    public void add(byte value) {
        if (length_ == data_.length) {
            data_ = Arrays.copyOf(data_, Math.max(64, data_.length * 2));
        }
        data_[length_++] = value;
    }
}
