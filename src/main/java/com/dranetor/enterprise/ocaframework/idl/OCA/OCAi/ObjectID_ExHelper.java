/*
 * Maps the field-less ObjectID_Ex struct onto a CORBA stream. Because the struct has no fields,
 * read consumes nothing and returns a new empty instance, and write emits nothing. The type method
 * builds a struct TypeCode from the repository id that id returns.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct ObjectID_Ex field by field.
 */
public final class ObjectID_ExHelper
{
    private ObjectID_ExHelper()
    {
    }

    public static ObjectID_Ex read(InputStream in)
    {
        ObjectID_Ex value = new ObjectID_Ex();
        return value;
    }

    public static void write(OutputStream out, ObjectID_Ex value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "ObjectID_Ex");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/ObjectID_Ex:1.0";
    }
}
