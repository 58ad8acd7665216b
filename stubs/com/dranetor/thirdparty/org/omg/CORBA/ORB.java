package com.dranetor.thirdparty.org.omg.CORBA;

import com.dranetor.thirdparty.com.ooc.CORBA.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Delegate;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

import java.util.IdentityHashMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendored ORB. It activates servants of this process and hands out references
 * to them ("IOR:local:" and a number); calls through such a reference reach the servant, directly
 * or marshaled through its invoke handler. The enterprise servers are not here: a reference to
 * any other IOR reports its server unreachable when it is called.
 */
public class ORB {
    private static final String LOCAL_PREFIX = "IOR:local:";
    private static ORB instance_;

    private final Map<String, Servant> servants_ = new HashMap<String, Servant>();
    private final Map<Servant, ObjectImpl> references_ = new IdentityHashMap<Servant, ObjectImpl>();

    /**
     * The one ORB of this process.
     */
    public static synchronized ORB init() {
        if (instance_ == null) {
            instance_ = new ORB();
        }
        return instance_;
    }

    public com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream create_output_stream() {
        return new OutputStream();
    }

    /**
     * Activates the servant once and returns its reference.
     */
    public synchronized Object activate(Servant servant) {
        ObjectImpl ref = references_.get(servant);
        if (ref == null) {
            String ior = LOCAL_PREFIX + servants_.size();
            servants_.put(ior, servant);
            ref = new Reference(servant._all_interfaces(null, null));
            ref._set_delegate(new Delegate(this, ior, servant));
            references_.put(servant, ref);
        }
        return ref;
    }

    public synchronized Object string_to_object(String ior) {
        if (ior == null || !(ior.startsWith("IOR:") || ior.startsWith("corbaloc:"))) {
            throw new BAD_PARAM("not an object reference: " + ior);
        }
        Servant servant = servants_.get(ior);
        if (servant != null) {
            return activate(servant);
        }
        ObjectImpl ref = new Reference(new String[0]);
        ref._set_delegate(new Delegate(this, ior, null));
        return ref;
    }

    public String object_to_string(Object obj) {
        return ((ObjectImpl) obj)._get_delegate().ior();
    }

    /**
     * A reference whose interface is known by its repository ids only, before a helper narrows it.
     */
    private static final class Reference extends ObjectImpl {
        private final String[] ids_;

        Reference(String[] ids) {
            ids_ = ids;
        }

        public String[] _ids() {
            return ids_;
        }
    }
}
