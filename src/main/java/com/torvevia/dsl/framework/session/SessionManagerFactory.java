package com.torvevia.dsl.framework.session;

/**
 * Plain stand-in for the semantic layer services, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class SessionManagerFactory {

    public static SessionManager retrieveSessionManager(String name) throws SessionException { return null; }
}
