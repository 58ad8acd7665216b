package com.torvevia.dsl.framework.session;

public class SessionManagerFactory {

    public static SessionManager retrieveSessionManager(String text) { return null; } // TODO(decl)
}
