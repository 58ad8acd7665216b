package com.dranetor.thirdparty.org.omg.CORBA.portable;

import com.dranetor.thirdparty.org.omg.CORBA.SystemException;

/**
 * A servant that unmarshals a request, calls the operation and marshals the reply.
 */
public interface InvokeHandler {
    OutputStream _invoke(String method, InputStream in, ResponseHandler handler) throws SystemException;
}
