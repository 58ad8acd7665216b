package com.torvevia.dsl.framework.session;

public interface SessionManager {

    SessionParameters getSessionParameters();
}
