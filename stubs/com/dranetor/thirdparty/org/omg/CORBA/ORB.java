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
 * to them ("IOR:local:" and a number, or a name that the servant is bound under); calls through
 * such a reference reach the servant, directly or marshaled through its invoke handler. The enterprise servers are not here: a reference to
 * any other IOR reports its server unreachable when it is called.
 */
public class ORB {
    private static final String LOCAL_PREFIX = "IOR:local:";
    private static ORB instance_;

    private final Map<String, Servant> servants_ = new HashMap<String, Servant>();
    private final Map<Servant, ObjectImpl> references_ = new IdentityHashMap<Servant, ObjectImpl>();
    private int next_;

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
            String ior = LOCAL_PREFIX + next_++;
            servants_.put(ior, servant);
            ref = new Reference(servant._all_interfaces(null, null));
            ref._set_delegate(new Delegate(this, ior, servant));
            references_.put(servant, ref);
        }
        return ref;
    }

    /**
     * Serves the servant under a name of its own too, such as the corbaloc address by which
     * clients find a server: string_to_object of that name reaches the servant.
     */
    public synchronized Object bind(String ior, Servant servant) {
        servants_.put(ior, servant);
        return activate(servant);
    }

    /**
     * Serves nothing under the name any longer; references already handed out stay as they are.
     */
    public synchronized void unbind(String ior) {
        servants_.remove(ior);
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
