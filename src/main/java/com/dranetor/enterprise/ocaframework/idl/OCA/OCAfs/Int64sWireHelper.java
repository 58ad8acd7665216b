/*
 * Converts Int64sWire between Java and the CORBA wire form, and describes it by a struct TypeCode
 * and its repository id. The struct declares no fields, so read takes nothing from the stream and
 * returns a new instance, and write emits nothing; callers such as the FileStoreEx2 stub therefore
 * move no bytes for it.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct Int64sWire field by field.
 */
public final class Int64sWireHelper
{
    private Int64sWireHelper()
    {
    }

    public static Int64sWire read(InputStream in)
    {
        Int64sWire value = new Int64sWire();
        return value;
    }

    public static void write(OutputStream out, Int64sWire value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "Int64sWire");
    }

    public static String id()
    {
        return "IDL:OCA/OCAfs/Int64sWire:1.0";
    }
}
