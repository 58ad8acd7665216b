package com.dranetor.thirdparty.org.omg.PortableInterceptor;

import com.dranetor.thirdparty.org.omg.IOP.ServiceContext;

/**
 * What an interceptor sees of a request.
 */
public interface RequestInfo {
    String operation();

    ServiceContext get_request_service_context(int id);

    ServiceContext get_reply_service_context(int id);
}
