package com.torvevia.dsl.framework.session;

public interface ManagedSession {

    Object getLogonToken(); // TODO(?ARG)

    Object getService(Object value); // TODO(?)

    Object getSessionProperties(); // TODO(?CHAIN:putSessionProperty)

    boolean isClosed(); // TODO(cond)

    void logoff(); // TODO(stmt)
}
