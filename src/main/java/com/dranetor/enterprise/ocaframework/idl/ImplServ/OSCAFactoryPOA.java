/*
 * Dispatches incoming OSCAFactory requests on the server side. The ORB calls _invoke with the
 * operation name and the argument stream, and _invoke picks a private handler. The handler
 * unmarshals the arguments in declaration order and calls the abstract operation that a subclass
 * implements. It then writes through the ResponseHandler either a normal reply or, on
 * connection_failure, an exception reply. _this narrows the servant's activated reference to a
 * typed OSCAFactory.
 */
package com.dranetor.enterprise.ocaframework.idl.ImplServ;

import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.connection_failure;
import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.connection_failureHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

/**
 * Servant base for OSCAFactory: the ORB hands a marshaled request to _invoke, which reads the
 * arguments, calls the operation and writes its reply.
 */
public abstract class OSCAFactoryPOA extends Servant
    implements InvokeHandler, OSCAFactoryOperations
{
    /**
     * Repository ids returned by _all_interfaces for every POA and object id; the single entry is
     * the same string OSCAFactoryHelper.id() returns.
     */
    static final String[] ids = { "IDL:ImplServ/OSCAFactory:1.0" };

    public OSCAFactory _this()
    {
        return OSCAFactoryHelper.narrow(super._this_object());
    }

    public OSCAFactory _this(ORB orb)
    {
        return OSCAFactoryHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return ids;
    }

    public OutputStream _invoke(String opName, InputStream in, ResponseHandler rh)
    {
        // Kept in ascending order because binarySearch only finds names in a sorted array, and its
        // index picks the case below: "newService" sorts between the other two and gives 1. A new
        // operation has to be inserted in order and the cases renumbered.
        final String[] _methods =
        {
            "getVersion",
            "newService",
            "versionInfo"
        };

        switch (java.util.Arrays.binarySearch(_methods, opName))
        {
        case 0: // getVersion
            return invokeGetVersion(in, rh);
        case 1: // newService
            return invokeNewService(in, rh);
        case 2: // versionInfo
            return invokeVersionInfo(in, rh);
        // An unknown name makes binarySearch return a negative insertion point, which lands here.
        default:
            throw new BAD_OPERATION(opName);
        }
    }

    private OutputStream invokeGetVersion(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _result = getVersion();
            // The reply stream is created only after the operation returns, so a thrown
            // connection_failure never leaves a half-written normal reply.
            _out = rh.createReply();
            _out.write_wstring(_result);
        }
        catch (connection_failure _ex)
        {
            _out = rh.createExceptionReply();
            connection_failureHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeNewService(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // Arguments are read in the order the stub writes them, serviceName then args, both as
            // wide strings.
            String serviceName = in.read_wstring();
            String args = in.read_wstring();
            com.dranetor.thirdparty.org.omg.CORBA.Object _result = newService(serviceName, args);
            _out = rh.createReply();
            _out.write_Object(_result);
        }
        catch (connection_failure _ex)
        {
            _out = rh.createExceptionReply();
            connection_failureHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeVersionInfo(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _result = versionInfo();
            _out = rh.createReply();
            _out.write_wstring(_result);
        }
        catch (connection_failure _ex)
        {
            _out = rh.createExceptionReply();
            connection_failureHelper.write(_out, _ex);
        }
        return _out;
    }
}
