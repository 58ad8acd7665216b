package com.dranetor.thirdparty.org.omg.PortableServer;

import com.dranetor.thirdparty.org.omg.CORBA.ORB;

/**
 * Base of the skeletons: the object that carries out the operations of a reference.
 */
public abstract class Servant {
    public abstract String[] _all_interfaces(POA poa, byte[] objectId);

    public com.dranetor.thirdparty.org.omg.CORBA.Object _this_object() {
        return _this_object(ORB.init());
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _this_object(ORB orb) {
        return orb.activate(this);
    }
}
