/*
 * Server-side dispatch for LogonEx: the ORB passes an operation name and request stream to
 * _invoke, which finds a private invoke method by binary search; each one reads the in-arguments,
 * makes empty holders for out-arguments, calls the abstract operation a subclass implements, and
 * writes either a normal reply or an oca_abuse exception reply.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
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
 * Servant base for LogonEx: the ORB hands a marshaled request to _invoke, which reads the
 * arguments, calls the operation and writes its reply.
 */
public abstract class LogonExPOA extends Servant
    implements InvokeHandler, LogonExOperations
{
    /**
     * Repository IDs of this servant, most derived first; _all_interfaces returns this same array
     * whatever POA or object ID it is given.
     */
    static final String[] ids = { "IDL:OCA/OCAs/LogonEx:3.0", "IDL:OCA/OCAs/Logon:3.0" };

    public LogonEx _this()
    {
        return LogonExHelper.narrow(super._this_object());
    }

    public LogonEx _this(ORB orb)
    {
        return LogonExHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return ids;
    }

    public OutputStream _invoke(String opName, InputStream in, ResponseHandler rh)
    {
        // binarySearch needs this array in String.compareTo order, where capitals sort before
        // lowercase, so free must stay last; a new operation must be inserted in order and the
        // case numbers below shifted.
        final String[] _methods =
        {
            "ContinueLogon",
            "GetParams",
            "LogonWithToken",
            "LogonWithTokenEx",
            "UserLogon",
            "free"
        };

        // Example: LogonWithTokenEx is found at index 3 and goes to invokeLogonWithTokenEx; a name
        // absent from the table, such as UserLogonEx3, gives a negative index and ends in
        // BAD_OPERATION.
        switch (java.util.Arrays.binarySearch(_methods, opName))
        {
        case 0: // ContinueLogon
            return invokeContinueLogon(in, rh);
        case 1: // GetParams
            return invokeGetParams(in, rh);
        case 2: // LogonWithToken
            return invokeLogonWithToken(in, rh);
        case 3: // LogonWithTokenEx
            return invokeLogonWithTokenEx(in, rh);
        case 4: // UserLogon
            return invokeUserLogon(in, rh);
        case 5: // free
            return invokeFree(in, rh);
        default:
            throw new BAD_OPERATION(opName);
        }
    }

    private OutputStream invokeContinueLogon(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // Arguments are read in parameter order; reading them out of order would misalign
            // every later value in the stream.
            byte[] arg0 = SeqOctetHelper.read(in);
            String arg1 = in.read_wstring();
            // The holders start empty; the servant sets their value fields, which are then written
            // to the reply.
            SeqPropertyHolder arg2 = new SeqPropertyHolder();
            SeqOctetHolder arg3 = new SeqOctetHolder();
            int _result = ContinueLogon(arg0, arg1, arg2, arg3);
            // The reply is created only after the operation returns, so a thrown oca_abuse
            // produces just an exception reply; the int result goes first, then the out-arguments
            // in declaration order.
            _out = rh.createReply();
            _out.write_long(_result);
            SeqPropertyHelper.write(_out, arg2.value);
            SeqOctetHelper.write(_out, arg3.value);
        }
        catch (oca_abuse _ex)
        {
            // Only oca_abuse becomes an exception reply here; any other exception leaves _invoke
            // and is left to the ORB.
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGetParams(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String arg0 = in.read_wstring();
            SeqPropertyHolder arg1 = new SeqPropertyHolder();
            // GetParams has no result, so the reply carries only the property sequence.
            GetParams(arg0, arg1);
            _out = rh.createReply();
            SeqPropertyHelper.write(_out, arg1.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeLogonWithToken(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // This token is an octet sequence, while LogonWithTokenEx below takes its token as a
            // wide string.
            byte[] arg0 = SeqOctetHelper.read(in);
            SeqPropertyHolder arg1 = new SeqPropertyHolder();
            int _result = LogonWithToken(arg0, arg1);
            _out = rh.createReply();
            _out.write_long(_result);
            SeqPropertyHelper.write(_out, arg1.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeLogonWithTokenEx(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String arg0 = in.read_wstring();
            SeqPropertyHolder arg1 = new SeqPropertyHolder();
            int _result = LogonWithTokenEx(arg0, arg1);
            _out = rh.createReply();
            _out.write_long(_result);
            SeqPropertyHelper.write(_out, arg1.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeUserLogon(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            byte[] arg0 = SeqOctetHelper.read(in);
            String arg1 = in.read_wstring();
            SeqPropertyHolder arg2 = new SeqPropertyHolder();
            SeqOctetHolder arg3 = new SeqOctetHolder();
            int _result = UserLogon(arg0, arg1, arg2, arg3);
            _out = rh.createReply();
            _out.write_long(_result);
            SeqPropertyHelper.write(_out, arg2.value);
            SeqOctetHelper.write(_out, arg3.value);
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
        // free declares no exception and no arguments, so nothing is read from the request and the
        // reply is empty.
        free();
        OutputStream _out = rh.createReply();
        return _out;
    }
}
