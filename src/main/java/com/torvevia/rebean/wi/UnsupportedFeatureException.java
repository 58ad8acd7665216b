package com.torvevia.rebean.wi;

/**
 * Thrown when a functionality is not implemented for the current implementation of the Java Report Engine.
 * 
 */
public class UnsupportedFeatureException extends REException
{
   /**
	 * 
	 * @param localeMessage the message.
	 * @param messageKey the localized message.
	 * @param error the error id.
	 * @param cause the full error code.
	 */
	public UnsupportedFeatureException(String localeMessage, String messageKey, int error, String cause)
   {
      // The fourth argument is the full error code as a String, not a Throwable.
      super(localeMessage, messageKey, error, cause);
   }
}
