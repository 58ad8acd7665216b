package com.dranetor.thirdparty.com.ooc.CORBA;

/**
 * Base of objects that live in the ORB's own process only, such as interceptors; they are never
 * marshaled.
 */
public abstract class LocalObject {
}
