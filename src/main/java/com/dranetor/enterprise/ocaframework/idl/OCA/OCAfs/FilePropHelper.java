/*
 * Converts FileProp values to and from CORBA streams and describes them by a struct type code and
 * repository id. Because FileProp has no fields, read takes nothing from the stream and write puts
 * nothing into it, so the two stay in step.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct FileProp field by field.
 */
public final class FilePropHelper
{
    private FilePropHelper()
    {
    }

    public static FileProp read(InputStream in)
    {
        FileProp value = new FileProp();
        return value;
    }

    public static void write(OutputStream out, FileProp value)
    {
    }

    public static TypeCode type()
    {
        // Builds the type code from id(), so the repository id string is kept in one place.
        return new TypeCode(TCKind.tk_struct, id(), "FileProp");
    }

    public static String id()
    {
        return "IDL:OCA/OCAfs/FileProp:1.0";
    }
}
