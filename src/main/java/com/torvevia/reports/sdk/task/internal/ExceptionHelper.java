package com.torvevia.reports.sdk.task.internal;

import com.torvevia.reports.sdk.JRCAdapterSDKException;
import com.dranetor.reports.common.A.W;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.reports.common.IncompatibleDataConnectionException;
import com.dranetor.reports.common.InvalidSecurityRightsException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.MissingParameterValuesException;
import com.dranetor.reports.common.NeedsVerifyOnFirstRefreshException;
import com.dranetor.reports.reportdefinition.ParameterException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKInvalidDBDriverException;
import com.dranetor.sdk.occa.report.lib.ReportSDKInvalidSecurityRightsException;
import com.dranetor.sdk.occa.report.lib.ReportSDKLogonException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;

public class ExceptionHelper
{
	/**
	 * This is just a container that will never be instantiated.
	 */
	private ExceptionHelper()
	{
		// Throwing here also stops instantiation through reflection, not just through ordinary
		// calls.
		throw new AssertionError("Cannot instantiate LocalizedMessage");
	}

	/**
	 * Returns the localized message for an exception.
	 * If the localize message is not available then the implementation defined
	 * string of the exception is retuned.
	 * <p>
	 * This is used to assign a message to a ReportSDK exception
	 * @param t The throwable to retrieve a message for.
	 * @return The localized message or the implementation defined string of the exception.
	 */
	public static String getMessageFromThrowable( Throwable t )
	{
		String sMessage = t.getLocalizedMessage();
		// An empty localized message is treated like a missing one, so callers always get a
		// non-empty string and never null.
		if ( sMessage == null || sMessage.length() == 0 )
		{
			sMessage = t.toString();
		}
		return sMessage;
	}

	//$JL-EXC$
	/**
	 * Converts a CrystalException into a ReportSDKException.
	 * The following table shows the conversion that will occur:
	 *
	 * <pre>
	 *   +----------------------------------------+--------------------------------------------------+
	 *   |     CrystalException Class             |               ReportSDK Equivelent               |
	 *   +----------------------------------------+--------------------------------------------------+
	 *   | Default (or internal error)            | ReportSDKException(ErrorCode=-2147467259)        |
	 *   | MissingParameterValuesException        | ReportSDKParameterFieldException(-2147217394)    |
	 *   | NeedsVerifyOnFirstRefreshException     | ReportSDKException(-2147467259)                  |
	 *   | ParameterException                     | ReportSDKParameterFieldException(-2147213303)    |
	 *   | LogonFailureException                  | ReportSDKLogonException(-2147217393)             |
	 *   | MissingDBDriverException               | ReportSDKInvalidDBDriverException(-2147467231)   |
	 *   | W                                      | ReportSDKException(-2147467259)                  |
	 *   | InvalidSecurityRightsException         | ReportSDKInvalidSecurityRightsException          |
	 *   |                                        | (ErrorCode=-2147217366)                          |
	 *   +----------------------------------------+--------------------------------------------------+
	 * </pre>
	 *
	 * @param cx the crystal exceptionto map to a report sdk exception,
	 *           if it is a wrapped cystal exception we will get the cause exception and
	 *           convert that.
	 * @return the mapped exception
	 */
	public static ReportSDKException crystalExceptionToReportSDKException( CrystalException cx )
	{
		CrystalException mappedCx = cx;

		// Both arguments start as the same exception. The helper may walk down the cause chain,
		// but the result always wraps this outer exception and uses its root cause identifier.
		return crystalExceptionToReportSDKExceptionHelper( mappedCx, mappedCx );

	}

	//$JL-EXC$
	private static ReportSDKException crystalExceptionToReportSDKExceptionHelper( CrystalException originalCX, Throwable t )
	{
		ReportSDKException rx = null;
		if ( null != t )
		{
			// The first matching branch wins. A throwable that matches several of these types gets
			// the earlier mapping, so reordering the branches changes the result.
			if ( t instanceof MissingParameterValuesException )
			{
				rx = new ReportSDKParameterFieldException( originalCX.getRootCauseIdentifier(), -2147217394, originalCX.getLocalizedMessage(), originalCX );
			}
			else if ( t instanceof NeedsVerifyOnFirstRefreshException )
			{
				rx = new ReportSDKException( originalCX.getRootCauseIdentifier(), -2147467259, originalCX.getLocalizedMessage(), originalCX );
			}
			else if ( t instanceof ParameterException )
			{
				rx = new ReportSDKParameterFieldException( originalCX.getRootCauseIdentifier(), -2147213303, originalCX.getLocalizedMessage(), originalCX );
			}
			else if ( t instanceof LogonFailureException )
			{
				rx = new ReportSDKLogonException( originalCX.getRootCauseIdentifier(), -2147217393, originalCX.getLocalizedMessage(), originalCX );
			}
			else if ( t instanceof MissingDBDriverException )
			{
				rx = new ReportSDKInvalidDBDriverException( originalCX.getRootCauseIdentifier(), -2147467231, originalCX.getLocalizedMessage(), originalCX );
			}
			else if ( t instanceof W )
			{
				// Unlike most branches, the message comes from the matched cause rather than from
				// the outer exception.
				rx = new ReportSDKException( originalCX.getRootCauseIdentifier(), -2147467259, ( (CrystalException) t ).getLocalizedMessage(), originalCX );
			}
			else if ( t instanceof InvalidSecurityRightsException )
			{
				// The message is taken from the matched cause, which is cast as a runtime
				// exception.
				rx = new ReportSDKInvalidSecurityRightsException( originalCX.getRootCauseIdentifier(), -2147217366, ( (CrystalRuntimeException) t ).getLocalizedMessage(), originalCX );
			}
			else if ( t instanceof CrystalException )
			{
				 // This recurses into the cause. If the cause is null or not a CrystalException,
				 // the nested call falls through to its default, so the walk always ends with a
				 // result.
				 rx = crystalExceptionToReportSDKExceptionHelper( originalCX, ( (CrystalException) t ).getCause() );
			}
		}
		// This is reached when no type matched, including when t is null. The outer exception is
		// then mapped to the generic code -2147467259.
		if ( rx == null )
		{
			rx = new ReportSDKException( originalCX.getRootCauseIdentifier(), -2147467259, originalCX.getLocalizedMessage(), originalCX );
		}
		return rx;
	}

	/**
	 * Converts a CrystalRuntimeException to a ReportSDKException.
	 *
	 * @param crx The CrystalRuntimeException to map.
	 * @return    The mapped exception.
	 */
	public static ReportSDKException crystalRuntimeExceptionToReportSDKException( final CrystalRuntimeException crx )
	{
		// An adapter exception converts itself, and this takes precedence over its cause.
		if ( crx instanceof JRCAdapterSDKException )
		{
			return ((JRCAdapterSDKException) crx).toReportSDKException();
		}

		// crx must not be null, or this call throws NullPointerException.
		final Throwable cause = crx.getCause();
		if ( cause instanceof ReportSDKException )
		{
			// A ReportSDKException cause is returned as is rather than wrapped again.
			return (ReportSDKException)cause;
		}
		else if ( cause instanceof CrystalException )
		{
			return crystalExceptionToReportSDKException( (CrystalException)cause );
		}

		// IncompatibleDataConnectionException only gets its own code when its cause was not
		// handled above.
		int errorCode = -2147467259;
		if ( crx instanceof IncompatibleDataConnectionException )
		{
			errorCode = -2147217363;
		}

		return new ReportSDKException( crx.getRootCauseIdentifier(), errorCode, crx.getLocalizedMessage(), crx );
	}
}
