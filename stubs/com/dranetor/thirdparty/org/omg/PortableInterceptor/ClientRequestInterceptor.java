package com.dranetor.thirdparty.org.omg.PortableInterceptor;

/**
 * Unlike the standard interface, it is neither a CORBA.Object nor an IDLEntity.
 */
public interface ClientRequestInterceptor extends Interceptor {
    void send_request(ClientRequestInfo ri) throws ForwardRequest;

    void send_poll(ClientRequestInfo ri);

    void receive_reply(ClientRequestInfo ri);

    void receive_exception(ClientRequestInfo ri) throws ForwardRequest;

    void receive_other(ClientRequestInfo ri) throws ForwardRequest;
}
