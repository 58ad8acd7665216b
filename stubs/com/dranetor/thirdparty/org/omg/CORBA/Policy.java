package com.dranetor.thirdparty.org.omg.CORBA;

/**
 * A policy that a reference carries; its type is the key under which _get_policy finds it.
 */
public interface Policy {
    int policy_type();
}
