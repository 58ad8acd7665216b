package com.dranetor.thirdparty.org.omg.CORBA.portable;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;

/**
 * A holder that marshals its value.
 */
public interface Streamable {
    void _read(InputStream in);

    void _write(OutputStream out);

    TypeCode _type();
}
