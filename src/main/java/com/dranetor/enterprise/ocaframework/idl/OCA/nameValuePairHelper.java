/*
 * Converts nameValuePair values to and from CORBA streams and describes the type through its
 * TypeCode and repository id. The struct has no fields, so read consumes nothing from the stream
 * and write emits nothing; its marshalled form is empty.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct nameValuePair field by field.
 */
public final class nameValuePairHelper
{
    private nameValuePairHelper()
    {
    }

    public static nameValuePair read(InputStream in)
    {
        // Nothing is taken from the stream, so its position is the same after the call as before.
        nameValuePair value = new nameValuePair();
        return value;
    }

    public static void write(OutputStream out, nameValuePair value)
    {
    }

    public static TypeCode type()
    {
        // A new TypeCode is built on every call from the repository id returned by id().
        return new TypeCode(TCKind.tk_struct, id(), "nameValuePair");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/nameValuePair:1.0";
    }
}
