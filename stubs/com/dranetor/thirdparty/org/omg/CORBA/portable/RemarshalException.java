package com.dranetor.thirdparty.org.omg.CORBA.portable;

/**
 * Asks a stub to send its request again.
 */
public final class RemarshalException extends Exception {
}
