/*
 * Holds one public flag, which stays false unless a caller sets it.
 */
package com.torvevia.reports.datamodel;

public class MatchLogonInfoOptions
{
    public boolean matchAuthenticationProps = false;
}
