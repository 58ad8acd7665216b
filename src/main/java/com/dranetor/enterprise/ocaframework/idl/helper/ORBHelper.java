package com.dranetor.enterprise.ocaframework.idl.helper;

import com.dranetor.thirdparty.org.omg.CORBA.ORB;

/**
 * Hands out the ORB of this process to the code that marshals outside a request.
 */
public final class ORBHelper
{
    private ORBHelper()
    {
    }

    public static ORB init()
    {
        return ORB.init();
    }
}
