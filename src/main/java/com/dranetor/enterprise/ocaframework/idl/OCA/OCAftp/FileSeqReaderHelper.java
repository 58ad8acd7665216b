package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to FileSeqReader.
 */
public final class FileSeqReaderHelper
{
    private FileSeqReaderHelper()
    {
    }

    /**
     * The reference itself when it already is a FileSeqReader; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static FileSeqReader narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof FileSeqReader)
        {
            return (FileSeqReader) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _FileSeqReaderStub stub = new _FileSeqReaderStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static FileSeqReader read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, FileSeqReader value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "FileSeqReader");
    }

    public static String id()
    {
        return "IDL:OCA/OCAftp/FileSeqReader:3.0";
    }
}
