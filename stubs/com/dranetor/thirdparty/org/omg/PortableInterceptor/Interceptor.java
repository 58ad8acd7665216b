package com.dranetor.thirdparty.org.omg.PortableInterceptor;

/**
 * A hook that the ORB calls at the points of a request.
 */
public interface Interceptor {
    String name();
}
