package com.dranetor.thirdparty.org.omg.CORBA.portable;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.Context;
import com.dranetor.thirdparty.org.omg.CORBA.ContextList;
import com.dranetor.thirdparty.org.omg.CORBA.DomainManager;
import com.dranetor.thirdparty.org.omg.CORBA.ExceptionList;
import com.dranetor.thirdparty.org.omg.CORBA.NO_IMPLEMENT;
import com.dranetor.thirdparty.org.omg.CORBA.NVList;
import com.dranetor.thirdparty.org.omg.CORBA.NamedValue;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.Policy;
import com.dranetor.thirdparty.org.omg.CORBA.Request;
import com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType;

/**
 * Base of the stubs: each call goes through the delegate that the reference was made with.
 */
public abstract class ObjectImpl implements com.dranetor.thirdparty.org.omg.CORBA.Object {
    private Delegate delegate_;

    public abstract String[] _ids();

    public Delegate _get_delegate() {
        if (delegate_ == null) {
            throw new BAD_OPERATION("the reference has no delegate");
        }
        return delegate_;
    }

    public void _set_delegate(Delegate delegate) {
        delegate_ = delegate;
    }

    public ORB _orb() {
        return _get_delegate().orb();
    }

    public boolean _is_local() {
        return _get_delegate().is_local();
    }

    public OutputStream _request(String operation, boolean responseExpected) {
        return _get_delegate().request(operation, responseExpected);
    }

    public InputStream _invoke(OutputStream out) throws ApplicationException, RemarshalException {
        return _get_delegate().invoke(out);
    }

    /**
     * Empty here, while the standard class hands the stream to its delegate's releaseReply.
     */
    public void _releaseReply(InputStream in) {
    }

    public ServantObject _servant_preinvoke(String operation, Class expectedType) {
        return _get_delegate().servant_preinvoke(operation, expectedType);
    }

    public void _servant_postinvoke(ServantObject servant) {
    }

    public Request _create_request(Context ctx, String operation, NVList arguments, NamedValue result) {
        // The standard class lets its delegate build the request, but this stub throws
        // NO_IMPLEMENT.
        throw new NO_IMPLEMENT("dynamic invocation");
    }

    public Request _create_request(Context ctx, String operation, NVList arguments, NamedValue result,
            ExceptionList exceptions, ContextList contexts) {
        throw new NO_IMPLEMENT("dynamic invocation");
    }

    public Request _request(String operation) {
        throw new NO_IMPLEMENT("dynamic invocation");
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate() {
        // Returns this object itself, not the delegate's duplicate as the standard class does.
        return this;
    }

    public void _release() {
    }

    public DomainManager[] _get_domain_managers() {
        return new DomainManager[0];
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def() {
        throw new NO_IMPLEMENT("interface repository");
    }

    public Policy _get_policy(int policyType) {
        return _get_delegate().get_policy(policyType);
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies,
            SetOverrideType setAdd) {
        Delegate delegate = _get_delegate().set_policy_override(policies, setAdd);
        ObjectImpl ref = (ObjectImpl) delegate.orb().string_to_object(delegate.ior());
        ref._set_delegate(delegate);
        return ref;
    }

    public int _hash(int maximum) {
        // Hashes the delegate's ior string here, not through the delegate's hash.
        return (_get_delegate().ior().hashCode() & 0x7fffffff) % maximum;
    }

    public boolean _is_a(String repositoryId) {
        // Checks the local _ids before asking the delegate, while the standard class asks only the
        // delegate.
        for (String id : _ids()) {
            if (id.equals(repositoryId)) {
                return true;
            }
        }
        return _get_delegate().is_a(repositoryId);
    }

    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other) {
        // Compares ior strings rather than asking the delegate, so anything that is not an
        // ObjectImpl is never equivalent.
        return other instanceof ObjectImpl
            && ((ObjectImpl) other)._get_delegate().ior().equals(_get_delegate().ior());
    }

    public boolean _non_existent() {
        return _get_delegate().non_existent();
    }

    public String toString() {
        return delegate_ == null ? super.toString() : delegate_.ior();
    }
}
