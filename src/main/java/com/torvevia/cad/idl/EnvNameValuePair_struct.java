package com.torvevia.cad.idl;

/**
 * IDL struct EnvNameValuePair_struct of the CAD controller; no caller reads a member of it.
 */
public final class EnvNameValuePair_struct implements com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity
{
    public EnvNameValuePair_struct()
    {
    }
}
