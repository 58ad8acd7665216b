package com.dranetor.thirdparty.org.omg.PortableInterceptor;

import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * Raised by an interceptor to send the request to another object.
 */
public final class ForwardRequest extends UserException {
    public com.dranetor.thirdparty.org.omg.CORBA.Object forward;

    public ForwardRequest() {
    }

    public ForwardRequest(com.dranetor.thirdparty.org.omg.CORBA.Object forward) {
        this.forward = forward;
    }
}
