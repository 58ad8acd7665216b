/*
 * Dispatches incoming requests for SessionBatch operations, including those it inherits from
 * SessionEx and Session, to abstract implementations that a subclass supplies. _invoke looks up
 * the operation name in a sorted table and passes the request to a private handler. Each handler
 * reads the in-arguments in declaration order, creates empty holders for the out-arguments and
 * calls the operation. It then writes the int result, followed by each out-value, into a reply. An
 * oca_abuse thrown by the operation becomes an exception reply, and _this narrows the activated
 * reference through SessionBatchHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchInChunk;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchInChunkHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchOutStreamHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchOutStreamHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

/**
 * Servant base for SessionBatch: the ORB hands a marshaled request to _invoke, which reads the
 * arguments, calls the operation and writes its reply.
 */
public abstract class SessionBatchPOA extends Servant
    implements InvokeHandler, SessionBatchOperations
{
    /**
     * Repository ids the servant answers to, listed from the most derived interface down to
     * Session.
     */
    static final String[] ids = { "IDL:OCA/OCAs/SessionBatch:1.0", "IDL:OCA/OCAs/SessionEx:1.0", "IDL:OCA/OCAs/Session:1.0" };

    /**
     * Gets this servant's object reference from the Servant base and narrows it.
     * SessionBatchHelper.narrow returns the reference directly when it already is a SessionBatch;
     * otherwise it checks _is_a and wraps the reference's delegate in a stub.
     */
    public SessionBatch _this()
    {
        return SessionBatchHelper.narrow(super._this_object());
    }

    /**
     * Narrows in the same way, but the reference is obtained through the given ORB.
     */
    public SessionBatch _this(ORB orb)
    {
        return SessionBatchHelper.narrow(super._this_object(orb));
    }

    /**
     * Both arguments are ignored, so every POA and object id receives the same array.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return ids;
    }

    /**
     * Returns the stream the ORB sends back as the reply; a name missing from the table raises
     * BAD_OPERATION instead.
     */
    public OutputStream _invoke(String opName, InputStream in, ResponseHandler rh)
    {
        // Must stay sorted in String.compareTo order for binarySearch. For that reason lowercase
        // free sorts after every capitalized name, and ReleaseToken precedes ReleaseTokenEx, which
        // extends it. The case labels below are these indices, so inserting a name shifts every
        // later case.
        final String[] _methods =
        {
            "AdmGetUserId",
            "AdmGetUserName",
            "AdmValidateGroup",
            "AdmValidateUser",
            "ChangePassword",
            "GetLogonToken",
            "GetLogonTokenEx",
            "GetPasswordExpiry",
            "GetSecondaryCredential",
            "GetUserInfo",
            "GetV7LogonToken",
            "Process",
            "ReleaseToken",
            "ReleaseTokenEx",
            "SetSecondaryCredential",
            "UserLogoff",
            "free"
        };

        // binarySearch returns the index on a hit, for example 11 for Process, and a negative
        // value otherwise, which falls through to default.
        switch (java.util.Arrays.binarySearch(_methods, opName))
        {
        case 0: // AdmGetUserId
            return invokeAdmGetUserId(in, rh);
        case 1: // AdmGetUserName
            return invokeAdmGetUserName(in, rh);
        case 2: // AdmValidateGroup
            return invokeAdmValidateGroup(in, rh);
        case 3: // AdmValidateUser
            return invokeAdmValidateUser(in, rh);
        case 4: // ChangePassword
            return invokeChangePassword(in, rh);
        case 5: // GetLogonToken
            return invokeGetLogonToken(in, rh);
        case 6: // GetLogonTokenEx
            return invokeGetLogonTokenEx(in, rh);
        case 7: // GetPasswordExpiry
            return invokeGetPasswordExpiry(in, rh);
        case 8: // GetSecondaryCredential
            return invokeGetSecondaryCredential(in, rh);
        case 9: // GetUserInfo
            return invokeGetUserInfo(in, rh);
        case 10: // GetV7LogonToken
            return invokeGetV7LogonToken(in, rh);
        case 11: // Process
            return invokeProcess(in, rh);
        case 12: // ReleaseToken
            return invokeReleaseToken(in, rh);
        case 13: // ReleaseTokenEx
            return invokeReleaseTokenEx(in, rh);
        case 14: // SetSecondaryCredential
            return invokeSetSecondaryCredential(in, rh);
        case 15: // UserLogoff
            return invokeUserLogoff(in, rh);
        case 16: // free
            return invokeFree(in, rh);
        // Names are matched exactly and with case, so "process" or any name outside the table ends
        // up here.
        default:
            throw new BAD_OPERATION(opName);
        }
    }

    /**
     * Reads two wide strings in the order the client wrote them. It replies with the int result
     * followed by param3 and param4. The reply is created only after the operation returns, so a
     * thrown oca_abuse never leaves a partly written normal reply.
     */
    private OutputStream invokeAdmGetUserId(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String param1 = in.read_wstring();
            String param2 = in.read_wstring();
            // Holders start empty, and whatever the implementation leaves in value is what gets
            // written back.
            StringHolder param3 = new StringHolder();
            StringHolder param4 = new StringHolder();
            int _result = AdmGetUserId(param1, param2, param3, param4);
            _out = rh.createReply();
            _out.write_long(_result);
            _out.write_wstring(param3.value);
            _out.write_wstring(param4.value);
        }
        catch (oca_abuse _ex)
        {
            // Only oca_abuse is turned into an exception reply; any other exception propagates out
            // of _invoke to the ORB.
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Same wire layout as AdmGetUserId: two wide strings in, and an int plus two wide strings out.
     */
    private OutputStream invokeAdmGetUserName(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String param1 = in.read_wstring();
            String param2 = in.read_wstring();
            StringHolder param3 = new StringHolder();
            StringHolder param4 = new StringHolder();
            int _result = AdmGetUserName(param1, param2, param3, param4);
            _out = rh.createReply();
            _out.write_long(_result);
            _out.write_wstring(param3.value);
            _out.write_wstring(param4.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Two wide strings in; the int result and one wide string out.
     */
    private OutputStream invokeAdmValidateGroup(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String param1 = in.read_wstring();
            String param2 = in.read_wstring();
            StringHolder param3 = new StringHolder();
            int _result = AdmValidateGroup(param1, param2, param3);
            _out = rh.createReply();
            _out.write_long(_result);
            _out.write_wstring(param3.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Same layout as AdmValidateGroup, dispatched to AdmValidateUser.
     */
    private OutputStream invokeAdmValidateUser(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String param1 = in.read_wstring();
            String param2 = in.read_wstring();
            StringHolder param3 = new StringHolder();
            int _result = AdmValidateUser(param1, param2, param3);
            _out = rh.createReply();
            _out.write_long(_result);
            _out.write_wstring(param3.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * There are no out-arguments, so the reply carries only the int result.
     */
    private OutputStream invokeChangePassword(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String param1 = in.read_wstring();
            String param2 = in.read_wstring();
            int _result = ChangePassword(param1, param2);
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

    /**
     * Reads a wide string and then two longs, in that order. The token is written back as an octet
     * sequence through SeqOctetHelper, after the result.
     */
    private OutputStream invokeGetLogonToken(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String param1 = in.read_wstring();
            int param2 = in.read_long();
            int param3 = in.read_long();
            SeqOctetHolder param4 = new SeqOctetHolder();
            int _result = GetLogonToken(param1, param2, param3, param4);
            _out = rh.createReply();
            _out.write_long(_result);
            SeqOctetHelper.write(_out, param4.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Same inputs as GetLogonToken, but the token is written back as a wide string.
     */
    private OutputStream invokeGetLogonTokenEx(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String param1 = in.read_wstring();
            int param2 = in.read_long();
            int param3 = in.read_long();
            StringHolder param4 = new StringHolder();
            int _result = GetLogonTokenEx(param1, param2, param3, param4);
            _out = rh.createReply();
            _out.write_long(_result);
            _out.write_wstring(param4.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Reads nothing from the request and replies with the result and then the holder's int, both
     * written as longs.
     */
    private OutputStream invokeGetPasswordExpiry(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            IntHolder param1 = new IntHolder();
            int _result = GetPasswordExpiry(param1);
            _out = rh.createReply();
            _out.write_long(_result);
            _out.write_long(param1.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * One wide string in; the result and one wide string out.
     */
    private OutputStream invokeGetSecondaryCredential(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String param1 = in.read_wstring();
            StringHolder param2 = new StringHolder();
            int _result = GetSecondaryCredential(param1, param2);
            _out = rh.createReply();
            _out.write_long(_result);
            _out.write_wstring(param2.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * All four arguments are outputs and are written in declaration order after the result.
     */
    private OutputStream invokeGetUserInfo(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            StringHolder param1 = new StringHolder();
            StringHolder param2 = new StringHolder();
            StringHolder param3 = new StringHolder();
            StringHolder param4 = new StringHolder();
            int _result = GetUserInfo(param1, param2, param3, param4);
            _out = rh.createReply();
            _out.write_long(_result);
            _out.write_wstring(param1.value);
            _out.write_wstring(param2.value);
            _out.write_wstring(param3.value);
            _out.write_wstring(param4.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * One wide string in; the token goes back as an octet sequence after the result.
     */
    private OutputStream invokeGetV7LogonToken(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String param1 = in.read_wstring();
            SeqOctetHolder param2 = new SeqOctetHolder();
            int _result = GetV7LogonToken(param1, param2);
            _out = rh.createReply();
            _out.write_long(_result);
            SeqOctetHelper.write(_out, param2.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Process is void, so unlike the other handlers this reply holds no int result, only the batch
     * output stream.
     */
    private OutputStream invokeProcess(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            BatchInChunk[] param1 = BatchInChunkSeq(in);
            BatchOutStreamHolder param2 = new BatchOutStreamHolder();
            Process(param1, param2);
            _out = rh.createReply();
            BatchOutStreamHelper.write(_out, param2.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * The token arrives as an octet sequence and is passed to ReleaseToken as a byte array.
     */
    private OutputStream invokeReleaseToken(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            byte[] param1 = SeqOctetHelper.read(in);
            int _result = ReleaseToken(param1);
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

    /**
     * Here the token arrives as a wide string, matching the form GetLogonTokenEx returns.
     */
    private OutputStream invokeReleaseTokenEx(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String param1 = in.read_wstring();
            int _result = ReleaseTokenEx(param1);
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

    /**
     * Two wide strings in, and only the int result out.
     */
    private OutputStream invokeSetSecondaryCredential(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String param1 = in.read_wstring();
            String param2 = in.read_wstring();
            int _result = SetSecondaryCredential(param1, param2);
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

    /**
     * Takes no arguments, so nothing is read before the call.
     */
    private OutputStream invokeUserLogoff(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int _result = UserLogoff();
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

    /**
     * free declares no checked exception, so there is no exception-reply path, and the normal
     * reply is empty.
     */
    private OutputStream invokeFree(InputStream in, ResponseHandler rh)
    {
        free();
        OutputStream _out = rh.createReply();
        return _out;
    }

    /**
     * Reads a CORBA sequence: an unsigned count, then that many chunks decoded one by one by
     * BatchInChunkHelper. A count of zero gives an empty array. A count above Integer.MAX_VALUE
     * arrives as a negative int, and the array allocation then throws NegativeArraySizeException.
     */
    private static BatchInChunk[] BatchInChunkSeq(InputStream in)
    {
        BatchInChunk[] value = new BatchInChunk[in.read_ulong()];
        for (int i = 0; i < value.length; i++)
            value[i] = BatchInChunkHelper.read(in);
        return value;
    }
}
