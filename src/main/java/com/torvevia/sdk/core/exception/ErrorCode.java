package com.torvevia.sdk.core.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Numeric code of an exception class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ErrorCode {
    int value();
}
