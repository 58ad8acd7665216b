package com.dranetor.thirdparty.org.omg.PortableInterceptor;

import com.dranetor.thirdparty.org.omg.CORBA.Policy;
import com.dranetor.thirdparty.org.omg.IOP.ServiceContext;

/**
 * A request as the client side sends it.
 */
public interface ClientRequestInfo extends RequestInfo {
    Policy get_request_policy(int type);

    void add_request_service_context(ServiceContext context, boolean replace);
}
