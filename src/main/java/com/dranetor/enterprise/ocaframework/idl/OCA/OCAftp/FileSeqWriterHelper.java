package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to FileSeqWriter.
 */
public final class FileSeqWriterHelper
{
    private FileSeqWriterHelper()
    {
    }

    /**
     * The reference itself when it already is a FileSeqWriter; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static FileSeqWriter narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof FileSeqWriter)
        {
            return (FileSeqWriter) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _FileSeqWriterStub stub = new _FileSeqWriterStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static FileSeqWriter read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, FileSeqWriter value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "FileSeqWriter");
    }

    public static String id()
    {
        return "IDL:OCA/OCAftp/FileSeqWriter:3.0";
    }
}
