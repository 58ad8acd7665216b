/*
 * Marshals the field-less fileseqreader_abuse exception, whose wire form is only its repository id
 * string.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReaderPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception fileseqreader_abuse field by field, after its repository id.
 */
public final class fileseqreader_abuseHelper
{
    private fileseqreader_abuseHelper()
    {
    }

    public static fileseqreader_abuse read(InputStream in)
    {
        fileseqreader_abuse value = new fileseqreader_abuse();
        // Consumes the repository id without checking it; the exception has no fields, so nothing
        // else follows on the stream.
        in.read_string();
        return value;
    }

    public static void write(OutputStream out, fileseqreader_abuse value)
    {
        // Writes only the id, which is exactly what read consumes.
        out.write_string(id());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_except, id(), "fileseqreader_abuse");
    }

    public static String id()
    {
        // The id that read and write exchange, also passed to the exception's constructor.
        return "IDL:OCA/OCAftp/FileSeqReader/fileseqreader_abuse:1.0";
    }
}
