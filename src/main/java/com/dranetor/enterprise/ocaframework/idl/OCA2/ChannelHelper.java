package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to Channel.
 */
public final class ChannelHelper
{
    private ChannelHelper()
    {
    }

    /**
     * The reference itself when it already is a Channel; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static Channel narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof Channel)
        {
            return (Channel) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _ChannelStub stub = new _ChannelStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static Channel read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, Channel value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "Channel");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA2/Channel:1.0";
    }
}
