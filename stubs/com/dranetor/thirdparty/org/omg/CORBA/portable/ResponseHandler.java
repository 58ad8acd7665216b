package com.dranetor.thirdparty.org.omg.CORBA.portable;

/**
 * Gives a servant's invoke handler the stream for its reply.
 */
public interface ResponseHandler {
    OutputStream createReply();

    OutputStream createExceptionReply();
}
