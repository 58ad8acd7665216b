package com.torvevia.sdk.core.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Prefix of the error codes of an exception class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ErrorPrefix {
    String value();
}
