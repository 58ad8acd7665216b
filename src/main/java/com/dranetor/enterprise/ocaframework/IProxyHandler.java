package com.dranetor.enterprise.ocaframework;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

/**
 * Carries out the operations of the client proxies (_...Proxy): each proxy hands its operation,
 * the arguments and its context to invoke.
 */
public interface IProxyHandler
{
	/**
	 * The context of a proxy that was given none.
	 */
	public static final Map NO_CONTEXT = Collections.EMPTY_MAP;

	/**
	 * @param params the arguments, or null for an operation without parameters
	 */
	public Object invoke(Method method, Object[] params, Map context) throws Exception;
}
