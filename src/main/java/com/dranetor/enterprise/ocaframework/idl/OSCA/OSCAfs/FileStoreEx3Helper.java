package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to FileStoreEx3.
 */
public final class FileStoreEx3Helper
{
    private FileStoreEx3Helper()
    {
    }

    /**
     * The reference itself when it already is a FileStoreEx3; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static FileStoreEx3 narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof FileStoreEx3)
        {
            return (FileStoreEx3) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _FileStoreEx3Stub stub = new _FileStoreEx3Stub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static FileStoreEx3 read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, FileStoreEx3 value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "FileStoreEx3");
    }

    public static String id()
    {
        return "IDL:OSCA/OSCAfs/FileStoreEx3:1.0";
    }
}
