/*
 * Each connection is built by one helper with the same driver DLL and server name, so only the
 * universe CUID and the credentials differ between the connections compared. The first test checks
 * one connection against others under two option objects, one left at its defaults and one that
 * also compares authentication properties. The second test opens a connection with no server
 * available and walks the exception's cause chain to its end before checking the message.
 */
package com.dranetor.reports.dsl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datamodel.MatchLogonInfoOptions;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Two semantic-layer connections match when their logon properties name the same source (driver,
 * server, universe); their credentials count only when asked for, and a connection through
 * another universe never matches.
 */
class DSLConnectionTest
{
    /**
     * The five logon properties are added under fixed names; the universe CUID, user and password
     * come from the arguments, so two calls with equal arguments give connections that differ in
     * no logon property.
     */
    private static DSLConnection connection(String universeCuid, String user, String password)
    {
        DSLConnection connection = new DSLConnection("Universe", Locale.US);
        connection.addLogonProperty("Database DLL", StringValue.fromString("crdb_dsl.dll"), ValueType.string);
        connection.addLogonProperty("Server Name", StringValue.fromString("bi-server"), ValueType.string);
        connection.addLogonProperty("Info Object Cuid", StringValue.fromString(universeCuid), ValueType.string);
        connection.addLogonProperty("User ID", StringValue.fromString(user), ValueType.string);
        connection.addLogonProperty("Password", StringValue.fromString(password), ValueType.string);
        return connection;
    }

    @Test
    void connectionsMatchOnTheirSource()
    {
        // Left at its defaults, these options ignore user and password, as the first assertion
        // shows by matching "ann" against "bob".
        MatchLogonInfoOptions sourceOnly = new MatchLogonInfoOptions();
        MatchLogonInfoOptions withCredentials = new MatchLogonInfoOptions();
        withCredentials.matchAuthenticationProps = true;
        DSLConnection sales = connection("AaBbCc", "ann", "secret");

        assertTrue(sales.matchesConnection(connection("AaBbCc", "bob", "other"), sourceOnly));
        // Only the credentials differ here, so the match fails once matchAuthenticationProps is
        // set; with equal credentials it passes again.
        assertFalse(sales.matchesConnection(connection("AaBbCc", "bob", "other"), withCredentials));
        assertTrue(sales.matchesConnection(connection("AaBbCc", "ann", "secret"), withCredentials));
        // Another universe CUID fails to match even when credentials are ignored and equal.
        assertFalse(sales.matchesConnection(connection("XxYyZz", "ann", "secret"), sourceOnly));
    }

    /** The semantic-layer server is not here: opening a connection to it fails with that said. */
    @Test
    void openingReportsTheServerUnreachable()
    {
        LogonFailureException failure = assertThrows(LogonFailureException.class, () -> connection("AaBbCc", "ann", "secret").open());
        // The thrown exception need not carry the server message itself; the loop stops at the
        // first throwable whose getCause is null, the innermost one.
        Throwable cause = failure;
        while (cause.getCause() != null)
        {
            cause = cause.getCause();
        }
        assertEquals("The semantic layer server is not reachable: no \"cms\" session manager", cause.getMessage());
    }
}
