package com.torvevia.rebean.wi;

import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

/**
 * Superclass for all ReportEngine-specific exceptions. See {@link ReportException ReportException} and its children for details.
 */
public class REException extends RuntimeException
{
   /**
    * One logger serves every subclass, because the class literal is fixed here rather than taken
    * from getClass().
    */
   private static final ILogger LOGGER = LoggerFactory.getLogger(REException.class);

   private final String  locMessage;
   private final int     errorCode;
   private final String  fullErrorCode;

   /**
    * Constructor without a chained exception.
    *
    * @param message
    * @param localizedMessage
    * @param errorCode
    */
   protected REException(String message, String localizedMessage, int errorCode, String fullErrorCode)
   {
      this(message, localizedMessage, errorCode, fullErrorCode, null);
   }

   /**
    * Optional chained exception.
    *
    * @param message
    * @param localizedMessage
    * @param errorCode
    * @param cause
    */
   protected REException(String message, String localizedMessage, int errorCode, String fullErrorCode, Throwable cause)
   {
      super(message, cause);
      // These checks run only when assertions are enabled; otherwise a negative code or a null
      // full code is stored as given.
      assert (errorCode >= 0);
      assert (fullErrorCode != null);
      this.locMessage = localizedMessage;
      this.errorCode = errorCode;
      this.fullErrorCode = fullErrorCode;

      // Every construction is logged at ERROR with this exception as the throwable, even when a
      // caller later catches and handles it.
      if (LOGGER.isEnabled(Level.ERROR))
      {
         LOGGER.log(Level.ERROR, "REException message=" + getMessage() + " errorCode=" + fullErrorCode, this);
      }
   }

   /**
    * @return int the error code for the exception
    */
   @Deprecated
   public int getErrorCode() { return this.errorCode; }

   /**
    * Gets full error code
    *
    * @return String - full error code
    */
   public String getCode() { return this.fullErrorCode; }

   @Override
   public String getLocalizedMessage()
   {
      // Falls back to the plain message when no localized text was given, so the result is null
      // only if the message is null too.
      return (this.locMessage != null) ? this.locMessage : this.getMessage();
   }
}
