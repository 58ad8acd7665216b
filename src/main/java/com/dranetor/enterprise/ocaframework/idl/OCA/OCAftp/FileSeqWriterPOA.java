/*
 * Serves FileSeqWriter calls on the server side. The ORB passes each request's operation name and
 * argument stream to _invoke, which picks a private handler by binary search over the sorted
 * operation names. Each handler unmarshals any arguments, calls the abstract operation a subclass
 * implements, and returns either a normal reply or an exception reply carrying oca_abuse. The
 * handlers share no state, and _this and _all_interfaces expose the object's typed reference and
 * its single repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

/**
 * Servant base for FileSeqWriter: the ORB hands a marshaled request to _invoke, which reads the
 * arguments, calls the operation and writes its reply.
 */
public abstract class FileSeqWriterPOA extends Servant
    implements InvokeHandler, FileSeqWriterOperations
{
    /**
     * The only repository id this servant reports; _all_interfaces returns it for any POA and
     * object id.
     */
    static final String[] ids = { "IDL:OCA/OCAftp/FileSeqWriter:3.0" };

    public FileSeqWriter _this()
    {
        // _this_object yields an untyped reference, and narrow turns it into a FileSeqWriter.
        return FileSeqWriterHelper.narrow(super._this_object());
    }

    public FileSeqWriter _this(ORB orb)
    {
        return FileSeqWriterHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return ids;
    }

    public OutputStream _invoke(String opName, InputStream in, ResponseHandler rh)
    {
        // Must stay in ascending order for binarySearch, and each case label below is a name's
        // index in this array, so adding a name means renumbering the cases that follow it.
        final String[] _methods =
        {
            "flush",
            "free",
            "putContent",
            "putContentString"
        };

        // An unknown name gives a negative index and falls to default; for example "close" raises
        // BAD_OPERATION, while "putContent" is found at index 2.
        switch (java.util.Arrays.binarySearch(_methods, opName))
        {
        case 0: // flush
            return invokeFlush(in, rh);
        case 1: // free
            return invokeFree(in, rh);
        case 2: // putContent
            return invokePutContent(in, rh);
        case 3: // putContentString
            return invokePutContentString(in, rh);
        default:
            throw new BAD_OPERATION(opName);
        }
    }

    private OutputStream invokeFlush(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // The operation runs before any reply exists, so if it throws oca_abuse only an
            // exception reply is built; any other exception leaves _invoke uncaught.
            flush();
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeFree(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // free takes no arguments, so nothing is read from in.
            free();
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokePutContent(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // The byte sequence is fully unmarshaled by SeqOctetHelper before putContent sees it.
            byte[] bytes = SeqOctetHelper.read(in);
            putContent(bytes);
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokePutContentString(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // The argument travels as a wide string, so the caller must have written it with
            // write_wstring for this read to line up.
            String content = in.read_wstring();
            putContentString(content);
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }
}
