package com.dranetor.thirdparty.org.omg.PortableInterceptor;

/**
 * Unlike the standard interface, it is neither a CORBA.Object nor an IDLEntity.
 */
public interface ServerRequestInterceptor extends Interceptor {
    void receive_request_service_contexts(ServerRequestInfo ri) throws ForwardRequest;

    void receive_request(ServerRequestInfo ri) throws ForwardRequest;

    void send_reply(ServerRequestInfo ri);

    void send_exception(ServerRequestInfo ri) throws ForwardRequest;

    void send_other(ServerRequestInfo ri) throws ForwardRequest;
}
