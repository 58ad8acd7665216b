package com.dranetor.enterprise.ocaframework.idl.OCA2;

/**
 * The operations of the IDL interface Channel.
 */
public interface ChannelOperations
{
    void send(EncodedRequest byteRequest);

    void setCallback(Channel callHandler);
}
