/*
 * Converts StringPair between Java and the CORBA wire form, and describes it by a struct TypeCode
 * carrying its repository id. The struct has no fields, so read consumes nothing and returns a
 * fresh instance, and write leaves the stream untouched.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct StringPair field by field.
 */
public final class StringPairHelper
{
    private StringPairHelper()
    {
    }

    public static StringPair read(InputStream in)
    {
        StringPair value = new StringPair();
        return value;
    }

    public static void write(OutputStream out, StringPair value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "StringPair");
    }

    public static String id()
    {
        return "IDL:OCA/OCAfs/StringPair:1.0";
    }
}
