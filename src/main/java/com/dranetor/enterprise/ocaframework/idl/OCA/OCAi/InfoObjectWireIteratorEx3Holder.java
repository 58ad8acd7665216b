/*
 * Keeps an InfoObjectWireIteratorEx3 reference in a public value field so an operation can return
 * it through a parameter; the stream work is done by InfoObjectWireIteratorEx3Helper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * Carries a InfoObjectWireIteratorEx3 for out and inout parameters.
 */
public final class InfoObjectWireIteratorEx3Holder implements Streamable
{
    public InfoObjectWireIteratorEx3 value;

    public InfoObjectWireIteratorEx3Holder()
    {
    }

    public InfoObjectWireIteratorEx3Holder(InfoObjectWireIteratorEx3 initial)
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        // Overwrites value with the narrowed reference just read, which may be null; the default
        // constructor leaves value null.
        value = InfoObjectWireIteratorEx3Helper.read(in);
    }

    public void _write(OutputStream out)
    {
        InfoObjectWireIteratorEx3Helper.write(out, value);
    }

    public TypeCode _type()
    {
        return InfoObjectWireIteratorEx3Helper.type();
    }
}
