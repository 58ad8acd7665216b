/*
 * Holder that carries an OCAAdministrator reference as an out or inout parameter. It hands
 * marshalling, unmarshalling and its TypeCode to OCAAdministratorHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class OCAAdministratorHolder implements Streamable
{
    /**
     * Null until a constructor or _read sets it; _write sends whatever reference is here at the
     * moment of the call.
     */
    public com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAAdministrator value;

    public OCAAdministratorHolder()
    {
    }

    public OCAAdministratorHolder(com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAAdministrator initialValue)
    {
        value = initialValue;
    }

    public void _read(InputStream input)
    {
        value = OCAAdministratorHelper.read(input);
    }

    public void _write(OutputStream output)
    {
        OCAAdministratorHelper.write(output,value);
    }

    public TypeCode _type()
    {
        return OCAAdministratorHelper.type();
    }
}
