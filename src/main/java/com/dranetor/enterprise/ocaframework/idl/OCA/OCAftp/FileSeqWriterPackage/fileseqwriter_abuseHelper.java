/*
 * Reads, writes and describes fileseqwriter_abuse, which on the wire is nothing but its repository
 * id string, since the exception carries no fields.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception fileseqwriter_abuse field by field, after its repository id.
 */
public final class fileseqwriter_abuseHelper
{
    private fileseqwriter_abuseHelper()
    {
    }

    public static fileseqwriter_abuse read(InputStream in)
    {
        fileseqwriter_abuse value = new fileseqwriter_abuse();
        // The id string is consumed only to advance the stream; its text is not compared with
        // id().
        in.read_string();
        return value;
    }

    public static void write(OutputStream out, fileseqwriter_abuse value)
    {
        out.write_string(id());
    }

    public static TypeCode type()
    {
        // A new TypeCode is built on each call.
        return new TypeCode(TCKind.tk_except, id(), "fileseqwriter_abuse");
    }

    public static String id()
    {
        return "IDL:OCA/OCAftp/FileSeqWriter/fileseqwriter_abuse:1.0";
    }
}
