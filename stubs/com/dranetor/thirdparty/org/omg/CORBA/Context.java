package com.dranetor.thirdparty.org.omg.CORBA;

/**
 * Part of the dynamic invocation interface, which the stand-in ORB does not offer: the type only
 * appears in the signatures of CORBA.Object.
 */
public abstract class Context {
}
