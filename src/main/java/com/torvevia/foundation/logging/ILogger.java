package com.torvevia.foundation.logging;

import com.dranetor.sdk.occa.infostore.IInfoObject;

public interface ILogger {

    Object assertNotNull(IInfoObject infoObject);

    void assertNotNull(Object value, String text);

    Object assertTrue(boolean flag, String text);

    void debug(String text);

    void debug(String text, Object value);

    Object error(String text);

    Object error(String text, Object value);

    void info(String text);

    void info(String text, Object value);

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    Object warn(String text);

    Object warn(String text, Object value);
}
