/*
 * Declares a table that lists its parameters and, given a verifier, reports whether they need
 * verifying, which can throw LogonFailureException.
 */
package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.LogonFailureException;

import java.util.Collection;

public interface IDFParameterizedTable
{
    Collection<IDFParameter> getParameters();
    boolean needVerifyParameters(IDFParameter.IVerifier verifier) throws LogonFailureException;
}
