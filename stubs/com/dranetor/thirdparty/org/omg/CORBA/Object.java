package com.dranetor.thirdparty.org.omg.CORBA;

/**
 * A CORBA object reference. Part of the small ORB that stands in for the vendored one: references
 * reach servants of this process, and a reference to a server elsewhere reports it unreachable.
 */
public interface Object {
    Request _create_request(Context ctx, String operation, NVList arguments, NamedValue result);

    Request _create_request(Context ctx, String operation, NVList arguments, NamedValue result,
            ExceptionList exceptions, ContextList contexts);

    Object _duplicate();

    DomainManager[] _get_domain_managers();

    Object _get_interface_def();

    Policy _get_policy(int policyType);

    int _hash(int maximum);

    boolean _is_a(String repositoryId);

    boolean _is_equivalent(Object other);

    boolean _non_existent();

    void _release();

    Request _request(String operation);

    Object _set_policy_override(Policy[] policies, SetOverrideType setAdd);
}
