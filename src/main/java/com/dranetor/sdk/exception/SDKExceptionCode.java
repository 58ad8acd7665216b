/*
 * Integer codes handed to the SDK exception constructors, one per failure, numbered 0 to 19
 * without gaps.
 */
package com.dranetor.sdk.exception;

/**
 * The error codes of the SDK exceptions.
 */
public class SDKExceptionCode
{
    public static final int Error_SDKException_Undefined = 0;
    /**
     * The batch code sits between the undefined code and the codes of the nested SDKException
     * classes.
     */
    public static final int Error_SDKBatchException_Undefined = 1;
    public static final int Error_SDKException_InvalidArg = 2;
    public static final int Error_SDKException_InvalidCMSSyntax = 3;
    public static final int Error_SDKException_InvalidLogonToken = 4;
    public static final int Error_SDKException_InvalidObjectID = 5;
    public static final int Error_SDKException_InvalidOperation = 6;
    public static final int Error_SDKException_NotImplemented = 7;
    public static final int Error_SDKException_OperationNotAvailable = 8;
    public static final int Error_SDKException_OutOfRange = 9;
    public static final int Error_SDKException_PropertyNotFound = 10;
    public static final int Error_SDKException_RightsAdmin = 11;
    /**
     * The Serialization exception extends IOException and takes no code, so
     * SDKException.Serialization does not pass this constant.
     */
    public static final int Error_SDKException_Serialization = 12;
    public static final int Error_SDKException_ServiceFailure = 13;
    public static final int Error_SDKException_ServiceNotFound = 14;
    public static final int Error_SDKException_Unexpected = 15;
    public static final int Error_SDKException_CMSQueryParse = 16;
    public static final int Error_SDKException_InvalidCMSQuery = 17;
    public static final int Error_SDKException_CommitError = 18;
    public static final int Error_SDKException_EncryptionError = 19;

    /**
     * Private, so the class holds only constants and cannot be instantiated from outside.
     */
    private SDKExceptionCode()
    {
    }
}
