/*
 * Sets a session parameter, by its name, to a string value.
 */
package com.torvevia.dsl.framework.session;

public interface SessionParameters {

    void setParameterValueByName(String name, String value);
}
