/*
 * Keeps an InfoObjectWireIterator reference in a public value field for out and inout parameters;
 * marshaling goes through InfoObjectWireIteratorHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * Carries a InfoObjectWireIterator for out and inout parameters.
 */
public final class InfoObjectWireIteratorHolder implements Streamable
{
    public InfoObjectWireIterator value;

    public InfoObjectWireIteratorHolder()
    {
    }

    public InfoObjectWireIteratorHolder(InfoObjectWireIterator initial)
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        // Replaces value with the narrowed reference just read, which may be null; the no-argument
        // constructor leaves value null.
        value = InfoObjectWireIteratorHelper.read(in);
    }

    public void _write(OutputStream out)
    {
        InfoObjectWireIteratorHelper.write(out, value);
    }

    public TypeCode _type()
    {
        return InfoObjectWireIteratorHelper.type();
    }
}
