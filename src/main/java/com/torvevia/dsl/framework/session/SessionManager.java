package com.torvevia.dsl.framework.session;

import java.util.Locale;

/**
 * Opens the sessions of the semantic layer services, which are not here: the factory hands no
 * manager out.
 */
public interface SessionManager {

    SessionParameters getSessionParameters();

    ManagedSession createSession(SessionParameters parameters, Locale locale) throws SessionException;

    ManagedSession createByLogonToken(Object logonToken, Locale locale) throws SessionException;
}
