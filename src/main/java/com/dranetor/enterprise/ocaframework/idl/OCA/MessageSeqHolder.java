/*
 * Boxes an array of message_union for out and inout parameters. Reading and writing go through
 * MessageSeqHelper, which fixes how the sequence is laid out on the stream, and _type returns its
 * TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class MessageSeqHolder implements Streamable {
    /**
     * Starts null until it is set by the constructor or by _read.
     */
    public message_union[] value = null;

    public MessageSeqHolder() {
    }

    public MessageSeqHolder(message_union[] initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        value = com.dranetor.enterprise.ocaframework.idl.OCA.MessageSeqHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.MessageSeqHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.MessageSeqHelper.type();
    }
}
