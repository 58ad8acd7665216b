/*
 * Keeps an InfoObjectWireIterator_XRL4 reference in a public value field so an operation can
 * return it through a parameter; all stream work is done by InfoObjectWireIterator_XRL4Helper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * Carries a InfoObjectWireIterator_XRL4 for out and inout parameters.
 */
public final class InfoObjectWireIterator_XRL4Holder implements Streamable
{
    public InfoObjectWireIterator_XRL4 value;

    public InfoObjectWireIterator_XRL4Holder()
    {
    }

    public InfoObjectWireIterator_XRL4Holder(InfoObjectWireIterator_XRL4 initial)
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        // Overwrites value with the narrowed reference just read, which may be null; the default
        // constructor leaves value null until then.
        value = InfoObjectWireIterator_XRL4Helper.read(in);
    }

    public void _write(OutputStream out)
    {
        InfoObjectWireIterator_XRL4Helper.write(out, value);
    }

    public TypeCode _type()
    {
        return InfoObjectWireIterator_XRL4Helper.type();
    }
}
