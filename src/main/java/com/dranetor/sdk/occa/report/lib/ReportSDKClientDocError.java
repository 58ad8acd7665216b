/*
 * Defines a fixed set of error-code objects in the typesafe-enum style: a private constructor, one
 * shared instance per int code, and two switches that convert between the code and the instance.
 * from_int turns a raw code into its shared instance, so callers such as
 * ReportSDKClientDocException.getClientDocError can compare results with ==. toString gives the
 * instance's name and value returns the raw code. An int missing from the table makes from_int or
 * toString throw ReportSDKIndexOutOfBoundsException rather than return a default.
 */
package com.dranetor.sdk.occa.report.lib;

/**
 * Error Codes for Client Document.
 */
public final class ReportSDKClientDocError
{
    /**
     * Private, so the seventeen static instances at the end of the class are the only ones.
     * from_int relies on this to return an existing object instead of creating a new one, which is
     * what makes == comparison work.
     */
    private ReportSDKClientDocError(int status)
    {
        _value = status;
    }

    /**
     * Looks up the shared instance for a code. For example, from_int(0x80041803) returns internal,
     * whose value() is 0x80041803 again. Each case label is a static final int constant, as Java
     * requires for switch labels. A code added to the constants but not to this switch will throw
     * on every lookup.
     */
    public final static ReportSDKClientDocError from_int(int status)
    {
        switch(status)
        {
        case _notSupported:
            return notSupported;
        case _clientDocFileExists:
            return clientDocFileExists;
        case _invalidFilePath:
            return invalidFilePath;
        case _internal:
            return internal;
        case _fileNotOpened:
            return fileNotOpened;
        case _fileAlreadyOpen:
            return fileAlreadyOpen;
        case _licenseLimitExceeded:
            return licenseLimitExceeded;
        case _buildCube:
            return buildCube;
        case _sessionInitialized:
            return sessionInitialized;
        case _sessionNotInitialized:
            return sessionNotInitialized;
        case _changeIdentity:
            return changeIdentity;
        case _docNotReady:
            return docNotReady;
        case _docAlreadyOpened:
            return docAlreadyOpened;
        case _noDocument:
            return noDocument;
        case _changeServer:
            return changeServer;
        case _docIsReadOnly:
            return docIsReadOnly;
        case _repositoryNotLogOn:
        	return repositoryNotLogOn;
        // An unlisted code, including 0, maps to no instance and throws here. getClientDocError
        // therefore also throws for an exception carrying a code from another table. from_int
        // declares no throws clause, so this exception is unchecked and reaches callers without a
        // catch.
        default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002400");
        }
    }

    /**
     * Returns the field name for the stored code, such as "docIsReadOnly" for 0x8004180F. It
     * switches on _value rather than on object identity, so it must list the same codes as
     * from_int.
     */
    public String toString()
    {
        switch(_value)
        {
        case _notSupported:
            return "notSupported";
        case _clientDocFileExists:
            return "clientDocFileExists";
        case _invalidFilePath:
            return "invalidFilePath";
        case _internal:
            return "internal";
        case _fileNotOpened:
            return "fileNotOpened";
        case _fileAlreadyOpen:
            return "fileAlreadyOpen";
        case _licenseLimitExceeded:
            return "licenseLimitExceeded";
        case _buildCube:
            return "buildCube";
        case _sessionInitialized:
            return "sessionInitialized";
        case _sessionNotInitialized:
            return "sessionNotInitialized";
        case _changeIdentity:
            return "changeIdentity";
        case _docNotReady:
            return "docNotReady";
        case _docAlreadyOpened:
            return "docAlreadyOpened";
        case _noDocument:
            return "noDocument";
        case _changeServer:
            return "changeServer";
        case _docIsReadOnly:
            return "docIsReadOnly";
        case _repositoryNotLogOn:
        	return "repositoryNotLogOn";
        // Not reached by the shared instances, since each one was built with a listed code. The
        // throw makes every path through the switch either return or throw.
        default:
            {
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002401");
            }
        }
    }

    public int value()
    {
        return _value;
    }

    private int _value = 6144;

    /**
     * Hex literals with the top bit set exceed Integer.MAX_VALUE, so Java stores them as negative
     * ints; 0x80041801, for instance, is -2147215359. The codes from 0x80041801 to 0x80041810 run
     * consecutively, while _notSupported lies outside that run.
     */
    public static final int _notSupported = 0x80004021;
    public static final int _clientDocFileExists = 0x80041801;
    public static final int _invalidFilePath = 0x80041802;
    public static final int _internal = 0x80041803;
    public static final int _fileNotOpened = 0x80041804;
    public static final int _fileAlreadyOpen = 0x80041805;
    public static final int _licenseLimitExceeded = 0x80041806;
    public static final int _buildCube = 0x80041807;
    public static final int _sessionInitialized = 0x80041808;
    public static final int _sessionNotInitialized = 0x80041809;
    public static final int _changeIdentity = 0x8004180A;
    public static final int  _docNotReady =                                              0x8004180B;
    public static final int  _docAlreadyOpened =                             0x8004180C;
    public static final int  _noDocument =                                               0x8004180D;
    public static final int  _changeServer =                                             0x8004180E;
    public static final int  _docIsReadOnly =                                    0x8004180F;
    public static final int  _repositoryNotLogOn =                               0x80041810;


    /**
     * These are created during class initialisation. The int constants are compile-time constants,
     * so their values are available here whatever the declaration order. Adding a code requires a
     * constant, an instance here, and a case in both switches.
     */
    public final static ReportSDKClientDocError notSupported = new ReportSDKClientDocError(_notSupported);
    public final static ReportSDKClientDocError clientDocFileExists = new ReportSDKClientDocError(_clientDocFileExists);
    public final static ReportSDKClientDocError invalidFilePath = new ReportSDKClientDocError(_invalidFilePath);
    public final static ReportSDKClientDocError internal = new ReportSDKClientDocError(_internal);
    public final static ReportSDKClientDocError fileNotOpened = new ReportSDKClientDocError(_fileNotOpened);
    public final static ReportSDKClientDocError fileAlreadyOpen = new ReportSDKClientDocError(_fileAlreadyOpen);
    public final static ReportSDKClientDocError licenseLimitExceeded = new ReportSDKClientDocError(_licenseLimitExceeded);
    public final static ReportSDKClientDocError buildCube = new ReportSDKClientDocError(_buildCube);
    public final static ReportSDKClientDocError sessionInitialized = new ReportSDKClientDocError(_sessionInitialized);
    public final static ReportSDKClientDocError sessionNotInitialized = new ReportSDKClientDocError(_sessionNotInitialized);
    public final static ReportSDKClientDocError changeIdentity = new ReportSDKClientDocError(_changeIdentity);
    public final static ReportSDKClientDocError docNotReady = new ReportSDKClientDocError(_docNotReady);
    public final static ReportSDKClientDocError docAlreadyOpened = new ReportSDKClientDocError(_docAlreadyOpened);
    public final static ReportSDKClientDocError noDocument = new ReportSDKClientDocError(_noDocument);
    public final static ReportSDKClientDocError changeServer = new ReportSDKClientDocError(_changeServer);
    public final static ReportSDKClientDocError docIsReadOnly = new ReportSDKClientDocError(_docIsReadOnly);
    public final static ReportSDKClientDocError repositoryNotLogOn = new ReportSDKClientDocError(_repositoryNotLogOn);
}
