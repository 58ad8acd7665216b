package com.torvevia.foundation.logging;

public interface ILogger {

    void assertNotNull(Object value, String text); // TODO(stmt)

    Object assertTrue(boolean flag, String text); // TODO(?void,ARG)

    void debug(String text); // TODO(stmt)

    void debug(String text, Object value); // TODO(stmt)

    Object error(String text); // TODO(?void,CAST,ARG)

    Object error(String text, Object value); // TODO(?ARG,void)

    void info(String text); // TODO(stmt)

    void info(String text, Object value); // TODO(stmt)

    boolean isDebugEnabled(); // TODO(cond)

    boolean isErrorEnabled(); // TODO(cond)

    boolean isInfoEnabled(); // TODO(cond)

    boolean isWarnEnabled(); // TODO(cond)

    Object warn(String text); // TODO(?void,ARG)

    Object warn(String text, Object value); // TODO(?void,ARG)
}
