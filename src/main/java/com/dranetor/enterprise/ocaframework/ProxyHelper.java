package com.dranetor.enterprise.ocaframework;

import java.lang.reflect.Method;

/**
 * Looks up the operations that the client proxies hand to their IProxyHandler.
 */
public class ProxyHelper
{
	private ProxyHelper() {
	}

	/**
	 * The public method of the class with the name and parameter types (null for none).
	 * @throws IllegalArgumentException when there is none; proxies look their methods up when
	 * their class loads, so this is a build fault
	 */
	public static Method method(Class cls, String name, Class[] parameterTypes) {
		try {
			return cls.getMethod(name, parameterTypes == null ? new Class[0] : parameterTypes);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(cls.getName() + "." + name + ": no such method", e);
		}
	}
}
