package com.dranetor.thirdparty.org.omg.CORBA.portable;

import com.dranetor.thirdparty.org.omg.CORBA.INV_POLICY;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.Policy;
import com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType;
import com.dranetor.thirdparty.org.omg.CORBA.TRANSIENT;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

import java.util.HashMap;
import java.util.Map;

/**
 * What a reference stands for in the stand-in ORB: its IOR, its policies, and the servant when it
 * lives in this process. Requests to such a servant are marshaled and handed to its invoke
 * handler; a reference to a server elsewhere has no servant, and calling it raises TRANSIENT, as
 * a refused connection would.
 */
public class Delegate {
    private final ORB orb_;
    private final String ior_;
    private final Servant servant_;
    private final Map<Integer, Policy> policies_;

    public Delegate(ORB orb, String ior, Servant servant) {
        this(orb, ior, servant, new HashMap<Integer, Policy>());
    }

    private Delegate(ORB orb, String ior, Servant servant, Map<Integer, Policy> policies) {
        orb_ = orb;
        ior_ = ior;
        servant_ = servant;
        policies_ = policies;
    }

    public ORB orb() {
        return orb_;
    }

    public String ior() {
        return ior_;
    }

    public boolean is_local() {
        return servant_ != null;
    }

    public boolean is_a(String repositoryId) {
        for (String id : reachable()._all_interfaces(null, null)) {
            if (id.equals(repositoryId)) {
                return true;
            }
        }
        return false;
    }

    public boolean non_existent() {
        reachable();
        return false;
    }

    public Policy get_policy(int policyType) {
        Policy policy = policies_.get(policyType);
        if (policy == null) {
            throw new INV_POLICY("no policy of type " + policyType);
        }
        return policy;
    }

    public Delegate set_policy_override(Policy[] policies, SetOverrideType setAdd) {
        Map<Integer, Policy> copy = new HashMap<Integer, Policy>();
        if (setAdd.value() == SetOverrideType._ADD_OVERRIDE) {
            copy.putAll(policies_);
        }
        for (Policy policy : policies) {
            copy.put(policy.policy_type(), policy);
        }
        return new Delegate(orb_, ior_, servant_, copy);
    }

    public OutputStream request(String operation, boolean responseExpected) {
        return new Call(operation);
    }

    /**
     * Hands the marshaled request to the servant's invoke handler and returns its reply. A user
     * exception in the reply comes back as ApplicationException, its stream positioned at the id.
     */
    public InputStream invoke(OutputStream out) throws ApplicationException {
        Call call = (Call) out;
        Reply reply = new Reply();
        ((InvokeHandler) reachable())._invoke(call.operation, call.create_input_stream(), reply);
        if (reply.out == null) {
            reply.createReply();
        }
        if (reply.exception) {
            String id = reply.out.create_input_stream().read_string();
            throw new ApplicationException(id, reply.out.create_input_stream());
        }
        return reply.out.create_input_stream();
    }

    public ServantObject servant_preinvoke(String operation, Class expectedType) {
        ServantObject so = new ServantObject();
        so.servant = reachable();
        return so;
    }

    private Servant reachable() {
        if (servant_ == null) {
            throw new TRANSIENT(java.net.ConnectException.class.getName()
                + ": no server for " + ior_ + " is reachable from this process");
        }
        return servant_;
    }

    private static final class Call extends com.dranetor.thirdparty.com.ooc.CORBA.OutputStream {
        final String operation;

        Call(String operation) {
            this.operation = operation;
        }
    }

    private static final class Reply implements ResponseHandler {
        OutputStream out;
        boolean exception;

        public OutputStream createReply() {
            out = new com.dranetor.thirdparty.com.ooc.CORBA.OutputStream();
            return out;
        }

        public OutputStream createExceptionReply() {
            exception = true;
            return createReply();
        }
    }
}
