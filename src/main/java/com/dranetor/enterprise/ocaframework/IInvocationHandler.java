package com.dranetor.enterprise.ocaframework;

import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * One call on a server object, which ServerHelper.invokeServer makes and retries.
 */
public interface IInvocationHandler
{
	public Object invoke(com.dranetor.thirdparty.org.omg.CORBA.Object object) throws UserException;
}
