package com.torvevia.dsl.framework.session;

/**
 * Plain stand-in for the semantic layer services, which are not here: no session manager of
 * any kind can be reached, and retrieving one says so.
 */
public class SessionManagerFactory {

    public static SessionManager retrieveSessionManager(String name) throws SessionException {
        throw new SessionException("The semantic layer server is not reachable: no \"" + name + "\" session manager");
    }
}
