/*
 * The base exception of the SDK, with one nested subclass per failure. Each nested subclass that
 * extends SDKException converts its constructor arguments to strings with params. It hands them,
 * the cause and a code from SDKExceptionCode to the three-argument constructor. The two map
 * methods turn framework and server failures into SDK exceptions. Serialization alone extends
 * IOException instead, and CommitError also keeps the failed object IDs for callers.
 */
package com.dranetor.sdk.exception;

import com.dranetor.celib.exception.CEException;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;

/**
 * The base of the exceptions of the enterprise SDK. Its nested classes name each failure; their
 * messages come from SDKExceptionResources under the nested class's name, with the arguments that
 * the constructors take.
 */
public class SDKException extends CEException
{
    protected SDKException(String resourceID, String locID, String[] messageParams, Throwable cause, int exceptionCode)
    {
        // Same as the next constructor, using the class loader that loaded SDKException.
        this(resourceID, locID, messageParams, cause, exceptionCode, SDKException.class.getClassLoader());
    }

    protected SDKException(String resourceID, String locID, String[] messageParams, Throwable cause, int exceptionCode, ClassLoader classLoader)
    {
        super(resourceID, locID, messageParams, cause, exceptionCode, classLoader);
    }

    /**
     * Takes no resource or localization ID, only message parameters, cause and code; each nested
     * SDKException subclass here reaches it, directly or through another of its constructors.
     */
    protected SDKException(String[] messageParams, Throwable cause, int exceptionCode)
    {
        super(messageParams, cause, exceptionCode, SDKException.class.getClassLoader());
    }

    /**
     * The SDK exception for a failure of the framework to reach a service.
     */
    public static SDKException map(OCAFrameworkException cause)
    {
        // The framework exception's message fills the server parameter and the service parameter
        // is left empty; the framework exception itself becomes the cause.
        return new ServiceFailure("", cause.getMessage(), cause);
    }

    /**
     * The SDK exception for an error that a server reported.
     */
    public static SDKException map(com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse cause)
    {
        // Server-reported errors are mapped by SDKServerException.
        return SDKServerException.map(cause);
    }

    /**
     * Converts each argument with String.valueOf, so a null becomes the text "null";
     * params(Integer.valueOf(5), Integer.valueOf(0), Integer.valueOf(3)) gives {"5", "0", "3"}.
     */
    private static String[] params(Object... values)
    {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++)
            result[i] = String.valueOf(values[i]);
        return result;
    }

    public static class InvalidArg extends SDKException
    {
        public InvalidArg()
        {
            // Without an argument name, the message parameter is the empty string.
            this("");
        }

        public InvalidArg(String argName)
        {
            super(params(argName), null, SDKExceptionCode.Error_SDKException_InvalidArg);
        }
    }

    public static class InvalidCMSSyntax extends SDKException
    {
        public InvalidCMSSyntax(String cmsName)
        {
            super(params(cmsName), null, SDKExceptionCode.Error_SDKException_InvalidCMSSyntax);
        }
    }

    public static class InvalidLogonToken extends SDKException
    {
        public InvalidLogonToken(String logonToken)
        {
            super(params(logonToken), null, SDKExceptionCode.Error_SDKException_InvalidLogonToken);
        }
    }

    public static class InvalidObjectID extends SDKException
    {
        public InvalidObjectID(int id)
        {
            // The ID is passed as its decimal text, so ID 42 becomes the parameter "42".
            super(params(Integer.valueOf(id)), null, SDKExceptionCode.Error_SDKException_InvalidObjectID);
        }
    }

    public static class InvalidOperation extends SDKException
    {
        public InvalidOperation()
        {
            super(new String[0], null, SDKExceptionCode.Error_SDKException_InvalidOperation);
        }
    }

    public static class NotImplemented extends SDKException
    {
        public NotImplemented(String operation)
        {
            super(params(operation), null, SDKExceptionCode.Error_SDKException_NotImplemented);
        }
    }

    public static class OperationNotAvailableInThisEnterpriseVersion extends SDKException
    {
        public OperationNotAvailableInThisEnterpriseVersion()
        {
            super(new String[0], null, SDKExceptionCode.Error_SDKException_OperationNotAvailable);
        }
    }

    public static class OutOfRange extends SDKException
    {
        public OutOfRange(int value, int min, int max)
        {
            // Three parameters in the order value, min, max; OutOfRange(12, 0, 10) gives {"12",
            // "0", "10"}.
            super(params(Integer.valueOf(value), Integer.valueOf(min), Integer.valueOf(max)), null, SDKExceptionCode.Error_SDKException_OutOfRange);
        }
    }

    public static class PropertyNotFound extends SDKException
    {
        public PropertyNotFound(Integer propertyID)
        {
            // The message names the property: IDHelper.idToName turns the ID into its name before
            // params converts it.
            super(params(com.dranetor.celib.properties.IDHelper.idToName(propertyID)), null, SDKExceptionCode.Error_SDKException_PropertyNotFound);
        }
    }

    public static class RightsAdmin extends SDKException
    {
        public RightsAdmin()
        {
            super(new String[0], null, SDKExceptionCode.Error_SDKException_RightsAdmin);
        }
    }

    /**
     * An object of the SDK could not be written or read back. It is an IOException, as the
     * serialization methods may throw only those.
     */
    public static class Serialization extends java.io.IOException
    {
        /**
         * Carries only the cause; no SDK code or message parameters are attached, since it is not
         * an SDKException.
         */
        public Serialization(Throwable cause)
        {
            super(cause);
        }
    }

    public static class ServiceFailure extends SDKException
    {
        public ServiceFailure(String service, String server, Throwable cause)
        {
            super(params(service, server), cause, SDKExceptionCode.Error_SDKException_ServiceFailure);
        }
    }

    public static class ServiceNotFound extends SDKException
    {
        public ServiceNotFound(String service, Throwable cause)
        {
            super(params(service), cause, SDKExceptionCode.Error_SDKException_ServiceNotFound);
        }
    }

    public static class Unexpected extends SDKException
    {
        public Unexpected()
        {
            // No cause: the exception only reports that something unexpected happened.
            this(null);
        }

        public Unexpected(Throwable cause)
        {
            super(new String[0], cause, SDKExceptionCode.Error_SDKException_Unexpected);
        }
    }

    public static class CMSQueryParseException extends SDKException
    {
        public CMSQueryParseException(String query)
        {
            super(params(query), null, SDKExceptionCode.Error_SDKException_CMSQueryParse);
        }
    }

    public static class InvalidCMSQuery extends SDKException
    {
        public InvalidCMSQuery(String query)
        {
            // Same as the two-argument form with a null cause.
            this(query, null);
        }

        public InvalidCMSQuery(String query, Throwable cause)
        {
            super(params(query), cause, SDKExceptionCode.Error_SDKException_InvalidCMSQuery);
        }
    }

    /**
     * A commit failed for some of its objects: the first failed ID and all of them. The cause,
     * when there is one, is the SDK exception of the failure.
     */
    public static class CommitError extends SDKException
    {
        private final int m_failedID;
        /**
         * The set is stored as given, not copied, so later changes by the caller show through
         * getFailedIDs.
         */
        private final java.util.Set m_failedIDs;

        public CommitError(int failedID, java.util.Set failedIDs, Throwable cause)
        {
            // Only the first failed ID goes into the message; the whole set is reachable only
            // through getFailedIDs.
            super(params(Integer.valueOf(failedID)), cause, SDKExceptionCode.Error_SDKException_CommitError);
            m_failedID = failedID;
            m_failedIDs = failedIDs;
        }

        public int getFailedID()
        {
            return m_failedID;
        }

        public java.util.Set getFailedIDs()
        {
            return m_failedIDs;
        }
    }

    /**
     * Data from the server could not be decrypted.
     */
    public static class EncryptionError extends SDKException
    {
        public EncryptionError(Throwable cause)
        {
            // No message parameters; the details are in the cause.
            super(new String[0], cause, SDKExceptionCode.Error_SDKException_EncryptionError);
        }
    }
}
