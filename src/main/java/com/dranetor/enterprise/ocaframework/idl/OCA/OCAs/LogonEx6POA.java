package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;

/**
 * Servant base for LogonEx6. Its stub calls the operations of LogonEx3 and later on the servant
 * of this process directly; marshaled requests reach those of LogonEx (see LogonExPOA).
 */
public abstract class LogonEx6POA extends LogonExPOA
    implements LogonEx6Operations
{
    static final String[] ids = { "IDL:OCA/OCAs/LogonEx6:3.0", "IDL:OCA/OCAs/LogonEx5:3.0", "IDL:OCA/OCAs/LogonEx4:3.0",
        "IDL:OCA/OCAs/LogonEx3:3.0", "IDL:OCA/OCAs/LogonEx:3.0", "IDL:OCA/OCAs/Logon:3.0" };

    public LogonEx6 _this()
    {
        return LogonEx6Helper.narrow(super._this_object());
    }

    public LogonEx6 _this(ORB orb)
    {
        return LogonEx6Helper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return ids;
    }
}
