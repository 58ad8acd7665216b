/*
 * Boxes an array of CORBA Any values for out and inout parameters. Marshalling, unmarshalling and
 * the TypeCode all come from SeqAnyHelper, so this class holds no format logic of its own.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class SeqAnyHolder implements Streamable {
    public Any[] value = null;

    public SeqAnyHolder() {
    }

    public SeqAnyHolder(Any[] initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Replaces the whole array rather than filling the existing one.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnyHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnyHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnyHelper.type();
    }
}
