package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd;

import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for PluginListener. A call goes through the ORB unless the servant is collocated, in which
 * case it is called directly.
 */
public class _PluginListenerStub extends ObjectImpl implements PluginListener
{
    private static final String[] ids = { "IDL:OCA/OCAd/PluginListener:1.0" };

    public String[] _ids()
    {
        return ids;
    }

    public static final Class _ob_opsClass = PluginListenerOperations.class;
}
