/*
 * AOP Alliance interceptor that proceeds with the intercepted call and returns its result; runtime
 * exceptions reach the caller unchanged.
 */
package com.torvevia.rebean.wi.internal.adapt;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class ExceptionInterceptor implements MethodInterceptor {

    public Object invoke(MethodInvocation mi) throws Throwable {

        try {
            return mi.proceed();
        } catch (RuntimeException e) {
            throw e; 
        }
    }

}
