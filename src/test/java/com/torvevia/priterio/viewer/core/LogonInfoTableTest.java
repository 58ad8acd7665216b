/*
 * Checks that LogonInfoTable keys logons by the text after "user" or "password", ignoring case,
 * and writes complete ones as a URL-encoded query string.
 */
package com.torvevia.priterio.viewer.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * The viewer collects database logons from "user..."/"password..." parameters and sends the
 * complete ones back as one query string.
 */
class LogonInfoTableTest
{
    @Test
    void mergesUserAndPasswordOfOneDatabaseIntoOneLogon()
    {
        LogonInfoTable table = new LogonInfoTable();
        table.update("user-srv.db", "alice");
        table.update("password-srv.db", "secret");
        // "SRV.DB" matches the entry for "srv.db", and the empty value leaves the stored password
        // "secret".
        table.update("password-SRV.DB", "");
        // A user with no password is still written, with an empty password, and '@' is encoded as
        // %40.
        table.update("user2@Sub", "bob");

        assertEquals(2, table.size());
        assertEquals("user-srv.db=alice&password-srv.db=secret&user2%40Sub=bob&password2%40Sub=", table.toString());
    }

    @Test
    void writesNothingWithoutAUserId()
    {
        LogonInfoTable table = new LogonInfoTable();
        // A password without a user ID gives no logon, so toString returns null.
        table.update("password3", "secret");

        assertNull(table.toString());
    }
}
