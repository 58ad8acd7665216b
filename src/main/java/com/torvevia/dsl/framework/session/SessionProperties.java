package com.torvevia.dsl.framework.session;

/**
 * The properties of a session of the semantic layer services.
 */
public interface SessionProperties {

    void putSessionProperty(String name, Object value);
}
