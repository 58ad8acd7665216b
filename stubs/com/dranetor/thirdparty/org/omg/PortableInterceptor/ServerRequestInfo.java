package com.dranetor.thirdparty.org.omg.PortableInterceptor;

import com.dranetor.thirdparty.org.omg.IOP.ServiceContext;

/**
 * A request as the server side receives it.
 */
public interface ServerRequestInfo extends RequestInfo {
    void add_reply_service_context(ServiceContext context, boolean replace);
}
