package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to FileStoreEx2.
 */
public final class FileStoreEx2Helper
{
    private FileStoreEx2Helper()
    {
    }

    /**
     * The reference itself when it already is a FileStoreEx2; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static FileStoreEx2 narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof FileStoreEx2)
        {
            return (FileStoreEx2) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _FileStoreEx2Stub stub = new _FileStoreEx2Stub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static FileStoreEx2 read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, FileStoreEx2 value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "FileStoreEx2");
    }

    public static String id()
    {
        return "IDL:OSCA/OSCAfs/FileStoreEx2:1.0";
    }
}
