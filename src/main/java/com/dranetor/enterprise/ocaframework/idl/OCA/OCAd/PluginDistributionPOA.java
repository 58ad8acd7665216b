/*
 * Unmarshals incoming PluginDistribution requests and runs the abstract operations that a subclass
 * supplies. _invoke maps the operation name to a private method, which reads the arguments in the
 * stub's write order, calls the operation, and returns either a normal reply holding the result
 * or, when oca_abuse is thrown, an exception reply carrying it.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_category;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_categoryHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnsiStringsHelper;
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
 * Servant base for PluginDistribution: the ORB hands a marshaled request to _invoke, which reads the
 * arguments, calls the operation and writes its reply.
 */
public abstract class PluginDistributionPOA extends Servant
    implements InvokeHandler, PluginDistributionOperations
{
    /**
     * Carries the same id as PluginDistributionHelper.id(), which narrow checks when _this types
     * this servant's reference.
     */
    static final String[] ids = { "IDL:OCA/OCAd/PluginDistribution:1.0" };

    public PluginDistribution _this()
    {
        return PluginDistributionHelper.narrow(super._this_object());
    }

    public PluginDistribution _this(ORB orb)
    {
        return PluginDistributionHelper.narrow(super._this_object(orb));
    }

    /**
     * Every POA and object id gets the same one-entry list.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return ids;
    }

    public OutputStream _invoke(String opName, InputStream in, ResponseHandler rh)
    {
        // The names must stay in ascending String order for binarySearch, and each case number
        // below is a name's position; getPluginInfoByType comes before getPluginInfos because 'B'
        // sorts before 's'. Adding an operation means inserting it in order and renumbering the
        // cases after it.
        final String[] _methods =
        {
            "downloadPlugin",
            "downloadPluginByType",
            "free",
            "getPluginInfo",
            "getPluginInfoByType",
            "getPluginInfos"
        };

        // An unknown name makes binarySearch return a negative insertion point that no case
        // matches, so it falls through to BAD_OPERATION; for example "getPlugin" gives -4.
        switch (java.util.Arrays.binarySearch(_methods, opName))
        {
        case 0: // downloadPlugin
            return invokeDownloadPlugin(in, rh);
        case 1: // downloadPluginByType
            return invokeDownloadPluginByType(in, rh);
        case 2: // free
            return invokeFree(in, rh);
        case 3: // getPluginInfo
            return invokeGetPluginInfo(in, rh);
        case 4: // getPluginInfoByType
            return invokeGetPluginInfoByType(in, rh);
        case 5: // getPluginInfos
            return invokeGetPluginInfos(in, rh);
        default:
            throw new BAD_OPERATION(opName);
        }
    }

    /**
     * The name is read as a wide string and then the listener as an object reference, matching the
     * stub's write order; the reply is created only after downloadPlugin returns, so a thrown
     * oca_abuse gets an exception reply instead.
     */
    private OutputStream invokeDownloadPlugin(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String name = in.read_wstring();
            PluginListener listener = PluginListenerHelper.read(in);
            boolean _result = downloadPlugin(name, listener);
            _out = rh.createReply();
            _out.write_boolean(_result);
        }
        catch (oca_abuse _ex)
        {
            // Only oca_abuse becomes a user exception reply; it is written with its helper so the
            // stub can match its id.
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeDownloadPluginByType(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            short type = in.read_short();
            PluginListener listener = PluginListenerHelper.read(in);
            boolean _result = downloadPluginByType(type, listener);
            _out = rh.createReply();
            _out.write_boolean(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * free declares no user exception, so there is no try block, and the reply carries no body.
     */
    private OutputStream invokeFree(InputStream in, ResponseHandler rh)
    {
        free();
        OutputStream _out = rh.createReply();
        return _out;
    }

    private OutputStream invokeGetPluginInfo(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String name = in.read_wstring();
            String _result = getPluginInfo(name);
            _out = rh.createReply();
            _out.write_wstring(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGetPluginInfoByType(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            short type = in.read_short();
            String _result = getPluginInfoByType(type);
            _out = rh.createReply();
            _out.write_wstring(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGetPluginInfos(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // The category arrives as an unsigned long ordinal and is mapped to its shared
            // instance; a negative int raises BAD_PARAM before getPluginInfos runs, outside the
            // oca_abuse catch.
            plugin_category category = plugin_categoryHelper.read(in);
            String[] _result = getPluginInfos(category);
            _out = rh.createReply();
            SeqAnsiStringsHelper.write(_out, _result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }
}
