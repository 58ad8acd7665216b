package com.torvevia.rebean.wi;

/**
 * Thrown when one or more parameters required by an operation on the server are missing.
 * 
 */
public class UserInputRequiredException extends ServerException
{
   /**
	 * Indicates that only parameters impacting data will be asked
	 */
	public static final int USER_INPUT_FOR_PROMPT = 0;
	
	/**
	 * indicates that also parameters impacting the appearance are asked
	 */
	public static final int USER_INPUT_FOR_CONTEXT = 1;

	/**
	 * Creates an exception for a missing user input.
	 * 
	 * @param message
	 *           the message describing the exception.
	 * @param localMessage
	 *           the localized message.
	 * @param errorCode
	 *           the error id.
	 * @param fullErrorCode
	 *           the full error code.
	 */
	public UserInputRequiredException(String message, String localMessage, int errorCode, String fullErrorCode)
   {
      // Uses the ServerException constructor without component or category, so getComponent and
      // getErrorType return null.
      super(message, localMessage, errorCode, fullErrorCode);
   }

}
