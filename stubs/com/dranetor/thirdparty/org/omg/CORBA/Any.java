package com.dranetor.thirdparty.org.omg.CORBA;

import com.dranetor.thirdparty.com.ooc.CORBA.InputStream;
import com.dranetor.thirdparty.com.ooc.CORBA.OutputStream;
import com.dranetor.thirdparty.com.ooc.OCI.Buffer;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * A value of any IDL type: its type code and the value in marshaled form. Helpers insert a value
 * by writing it to create_output_stream() and handing the written stream to read_value.
 */
public class Any implements IDLEntity {
    private TypeCode type_;
    private byte[] value_ = new byte[0];

    public TypeCode type() {
        return type_;
    }

    public void type(TypeCode type) {
        type_ = type;
    }

    public com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream create_output_stream() {
        return new OutputStream();
    }

    public com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream create_input_stream() {
        return new InputStream(new Buffer(value_, value_.length));
    }

    public void read_value(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in, TypeCode type) {
        value_ = ((InputStream) in)._OB_remaining();
        type_ = type;
    }
}
