/*
 * Server-side dispatch for FileSeqReader: a subclass supplies the nine operations, and the ORB
 * passes _invoke an operation name plus an argument stream. _invoke finds the name in a sorted
 * table and hands off to one private method, which reads any arguments, calls the operation and
 * marshals either a normal reply or an oca_abuse exception reply. _this narrows the servant's own
 * reference to a FileSeqReader.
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
 * Servant base for FileSeqReader: the ORB hands a marshaled request to _invoke, which reads the
 * arguments, calls the operation and writes its reply.
 */
public abstract class FileSeqReaderPOA extends Servant
    implements InvokeHandler, FileSeqReaderOperations
{
    /**
     * Repository ids this servant supports; the same as FileSeqReaderHelper.id(), and this very
     * array is what _all_interfaces returns.
     */
    static final String[] ids = { "IDL:OCA/OCAftp/FileSeqReader:3.0" };

    public FileSeqReader _this()
    {
        // Narrowing turns the servant's activated reference into a typed FileSeqReader; narrow
        // throws BAD_PARAM if the reference does not report that id.
        return FileSeqReaderHelper.narrow(super._this_object());
    }

    public FileSeqReader _this(ORB orb)
    {
        return FileSeqReaderHelper.narrow(super._this_object(orb));
    }

    /**
     * The POA and object id are ignored, so every object served by this class reports the single
     * FileSeqReader id.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return ids;
    }

    public OutputStream _invoke(String opName, InputStream in, ResponseHandler rh)
    {
        // Must stay in strict ascending String order, because binarySearch below assumes it; an
        // entry out of order can make a valid name miss and end in BAD_OPERATION.
        final String[] _methods =
        {
            "eof",
            "free",
            "getContentImmediate",
            "getContentImmediateString",
            "getSize",
            "rewind",
            "seek",
            "setPartialMaxLength",
            "tell"
        };

        // The found index picks the case, e.g. "seek" sits at 6 and goes to invokeSeek; a name not
        // in the table yields a negative insertion point, which matches no case. Case numbers are
        // table positions, so inserting a name shifts every case after it.
        switch (java.util.Arrays.binarySearch(_methods, opName))
        {
        case 0: // eof
            return invokeEof(in, rh);
        case 1: // free
            return invokeFree(in, rh);
        case 2: // getContentImmediate
            return invokeGetContentImmediate(in, rh);
        case 3: // getContentImmediateString
            return invokeGetContentImmediateString(in, rh);
        case 4: // getSize
            return invokeGetSize(in, rh);
        case 5: // rewind
            return invokeRewind(in, rh);
        case 6: // seek
            return invokeSeek(in, rh);
        case 7: // setPartialMaxLength
            return invokeSetPartialMaxLength(in, rh);
        case 8: // tell
            return invokeTell(in, rh);
        default:
            // Names outside the table, including the FileSeqReaderEx session calls, are rejected
            // with this CORBA system exception.
            throw new BAD_OPERATION(opName);
        }
    }

    private OutputStream invokeEof(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // The operation runs before createReply so that, if it throws oca_abuse, no normal
            // reply has been started and the catch can create an exception reply; every invoke
            // method keeps this order.
            boolean _result = eof();
            _out = rh.createReply();
            _out.write_boolean(_result);
        }
        catch (oca_abuse _ex)
        {
            // Only oca_abuse becomes a user-exception reply; runtime exceptions propagate out of
            // _invoke to its caller.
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

    private OutputStream invokeGetContentImmediate(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            byte[] _result = getContentImmediate();
            _out = rh.createReply();
            // The byte array goes out as an IDL octet sequence via SeqOctetHelper.
            SeqOctetHelper.write(_out, _result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGetContentImmediateString(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _result = getContentImmediateString();
            _out = rh.createReply();
            // Sent as a wide string, so the client side must read it with read_wstring.
            _out.write_wstring(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGetSize(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int _result = getSize();
            _out = rh.createReply();
            // A Java int is written as a 32-bit IDL long.
            _out.write_long(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeRewind(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            rewind();
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeSeek(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // The position is read from the request stream before seek runs, matching the order
            // the client marshaled it.
            int position = in.read_long();
            seek(position);
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeSetPartialMaxLength(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // Reads the 16-bit argument; the short the operation returns is written back in the
            // reply.
            short maxLength = in.read_short();
            short _result = setPartialMaxLength(maxLength);
            _out = rh.createReply();
            _out.write_short(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeTell(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int _result = tell();
            _out = rh.createReply();
            _out.write_long(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }
}
