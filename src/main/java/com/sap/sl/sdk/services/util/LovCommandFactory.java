/*
 * Holds one unchecked exception type, which has no fields and no message.
 */
package com.sap.sl.sdk.services.util;

public class LovCommandFactory
{
    public static class MissingKeyDateForLovException extends RuntimeException {
    }
}
