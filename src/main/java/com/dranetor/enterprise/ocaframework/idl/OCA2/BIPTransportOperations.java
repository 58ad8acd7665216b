/*
 * Adds two calls to those of Channel: asyncPost, which returns nothing and takes a callback
 * Channel, and post, which fills an EncodedResponse holder or throws oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface BIPTransport.
 */
public interface BIPTransportOperations extends ChannelOperations
{
    void asyncPost(EncodedRequest byteRequest, Channel connectionCallback);

    int post(EncodedRequest byteRequest, EncodedResponseHolder byteResponse) throws oca_abuse;
}
