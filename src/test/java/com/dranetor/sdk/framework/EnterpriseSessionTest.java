/*
 * Starts one local server from a JSON data file for the whole class and drives it through the SDK.
 * The session manager logs users on, and each session hands out the services (InfoStore, file
 * store, plugin and token managers) that the tests then query and change. The server is started
 * once before all tests and stopped after them, so its state is shared, and objects committed in
 * one test stay visible to tests that run later.
 */
package com.dranetor.sdk.framework;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.cms.CMSServer;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.exception.SDKServerException;
import com.dranetor.sdk.occa.filerepository.IFileStore;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.infostore.IInfoStore;
import com.dranetor.sdk.occa.infostore.IRightID;
import com.dranetor.sdk.occa.infostore.internal.CMSQuery;
import com.dranetor.sdk.occa.pluginmgr.IPluginInfo;
import com.dranetor.sdk.occa.pluginmgr.IPluginMgr;
import com.dranetor.sdk.occa.pluginmgr.IPluginSecurityInfo;
import com.dranetor.sdk.framework.internal.IEnterpriseSessionSecurity;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.properties.IProperties;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A caller's work with the enterprise SDK against the CMS stand-in and its data file: logging on
 * through the session manager (with a password, as a trusted application, with Kerberos), the
 * session's system information, logon tokens, the InfoStore's queries, pages and commits, the
 * plugins and the file repository, each through the session's services.
 */
class EnterpriseSessionTest {

    /**
     * The server name used for every logon, which each session must report back.
     */
    private static final String CMS = "salescms:6400";
    /**
     * Static so that the BeforeAll and AfterAll methods can reach it.
     */
    private static CMSServer cms;

    @BeforeAll
    static void startCms() throws Exception {
        // The data file is read from the test resources next to this class.
        cms = CMSServer.start(CMS, Path.of(EnterpriseSessionTest.class.getResource("cms.json").toURI()));
    }

    @AfterAll
    static void stopCms() {
        cms.stop();
    }

    private static IEnterpriseSession logon(String user, String password) throws SDKException {
        // Always uses the enterprise authentication type; tests that need another type call the
        // session manager directly.
        return CrystalEnterprise.getSessionMgr().logon(user, password, CMS, "secEnterprise");
    }

    private static List<String> names(IInfoObjects objects) {
        List<String> names = new ArrayList<>();
        // Keeps the order of the results, so assertions on the list also check the ORDER BY.
        for (IInfoObject obj : objects)
            names.add(obj.properties().getString("SI_NAME"));
        return names;
    }

    @Test
    void aUserLogsOnWithThePasswordOfTheDataFileAndNotWithAnother() throws SDKException {
        ISessionMgr sessions = CrystalEnterprise.getSessionMgr();
        // The order of the installed authentication types is part of the check.
        assertArrayEquals(new String[] { "secEnterprise", "secLDAP", "secWinAD", "secExternal" }, sessions.getInstalledAuthIDs());

        IEnterpriseSession session = logon("jdoe", "pa55");
        assertEquals("jdoe", session.getUserInfo().getUserName());
        assertEquals(Locale.FRANCE, session.getUserInfo().getPreferredViewingLocale());
        assertEquals(CMS, session.getCMSName());
        assertEquals("@SalesCluster", session.getClusterName());
        assertEquals(1420, session.getEnterpriseVersion());
        // A fresh logon counts as new, while a session rebuilt from its serialized form below does
        // not.
        assertTrue(session.isNewSession());

        IEnterpriseSession restored = ((com.dranetor.sdk.framework.internal.IInternalSessionMgr) sessions)
            .getSession(session.getSerializedSession());
        assertEquals("jdoe", restored.getUserInfo().getUserName());
        assertFalse(restored.isNewSession());
        session.logoff();
        // Logging off invalidates the serialized session, so restoring it afterwards fails.
        assertThrows(SDKException.class, () -> ((com.dranetor.sdk.framework.internal.IInternalSessionMgr) sessions)
            .getSession(session.getSerializedSession()));

        SDKServerException refused = assertThrows(SDKServerException.class, () -> logon("jdoe", "wrong"));
        // 10503 is the code given for refused credentials, here and again in the trusted and
        // Kerberos tests.
        assertEquals(10503, refused.getErrorCode());
        assertTrue(refused.getMessage().contains("the user name or the password is not valid"), refused.getMessage());
        // A user of the LDAP type is refused under the enterprise type with the same password and
        // accepted under its own type.
        assertThrows(SDKServerException.class, () -> logon("ldapuser", "pa55"));
        assertEquals("ldapuser", sessions.logon("ldapuser", "pa55", CMS, "secLDAP").getUserInfo().getUserName());
        // An unknown server gives a not-found error rather than a server exception.
        assertThrows(SDKException.ServiceNotFound.class, () -> sessions.logon("jdoe", "pa55", "nocms:6400", "secEnterprise"));
    }

    @Test
    void aLogonTokenLogsOnAsManyTimesAsItWasMadeFor() throws SDKException {
        IEnterpriseSession session = logon("Administrator", "s3cret");
        ILogonTokenMgr tokens = session.getLogonTokenMgr();
        // The last argument limits the logons: 1 allows a single use, as the next lines show.
        String token = tokens.createLogonToken("desk-7", 10, 1);
        // A token starts with the server name followed by an @.
        assertTrue(token.startsWith(CMS + "@"), token);

        ISessionMgr sessions = CrystalEnterprise.getSessionMgr();
        IEnterpriseSession byToken = sessions.logonWithToken(token);
        assertEquals("Administrator", byToken.getUserInfo().getUserName());
        // Each logon by token opens a session of its own, not a copy of the creator's.
        assertNotEquals(session.getSerializedSession(), byToken.getSerializedSession());
        // The second use of a one-time token is refused.
        assertThrows(SDKServerException.class, () -> sessions.logonWithToken(token));

        // With -1 the token is not limited by a count, but releasing it ends it at once.
        String reusable = tokens.createLogonToken("desk-7", 10, -1);
        tokens.releaseToken(reusable);
        assertThrows(SDKServerException.class, () -> sessions.logonWithToken(reusable));
        // The default token still logs on after the other token was released.
        assertEquals("Administrator", sessions.logonWithToken(tokens.getDefaultToken()).getUserInfo().getUserName());
    }

    @Test
    void aQueryIsAnsweredFromTheObjectsAndReadPageByPage() throws SDKException {
        IInfoStore infoStore = (IInfoStore) logon("jdoe", "pa55").getService("InfoStore");
        // Only folders directly under parent 23 are returned, sorted by name.
        IInfoObjects folders = infoStore.query("SELECT SI_ID, SI_NAME, SI_PARENTID FROM CI_INFOOBJECTS"
            + " WHERE SI_KIND = 'Folder' AND SI_PARENTID = 23 ORDER BY SI_NAME");
        assertEquals(List.of("Archive", "Finance", "Marketing", "Sales"), names(folders));
        assertEquals(104, folders.get(0).getID());
        assertEquals(23, folders.get(0).getParentID());
        // Properties that were not selected are absent from the results, even when the WHERE
        // clause uses them.
        assertEquals(null, folders.get(0).properties().get("SI_KIND"));

        // TOP 3 sets the page size, and the pages are read from the highest ID down.
        CMSQuery pages = new CMSQuery(infoStore, "SELECT TOP 3 SI_NAME FROM CI_INFOOBJECTS WHERE SI_KIND IN ('Folder', 'CrystalReport') AND SI_ID < 300"
            + " ORDER BY SI_ID DESC");
        // Seven matching objects in pages of three need three pages: 3, 3 and 1.
        assertEquals(3, pages.queryForLastPageNumber());
        List<List<String>> read = new ArrayList<>();
        read.add(names(infoStore.query(pages.toString())));
        // Each nextPage rewrites the query text, so toString gives the query for the current page.
        while (pages.hasNextPage()) {
            pages.nextPage();
            read.add(names(infoStore.query(pages.toString())));
        }
        assertEquals(List.of(List.of("Revenue by region", "Quarterly", "Archive"), List.of("Marketing", "Finance", "Sales"),
            List.of("Root Folder")), read);
        assertEquals(2, new CMSQuery(infoStore, "SELECT TOP 2-4 SI_NAME FROM CI_INFOOBJECTS WHERE SI_KIND IN ('Folder', 'CrystalReport')"
            + " AND SI_ID < 300").queryForLastPageNumber());

        // Keywords and table names are also accepted in lower case.
        assertEquals(List.of("cms.CentralManagementServer"), names(infoStore.query("select si_name from ci_systemobjs where si_parentid = 16")));
        // The unclosed quote makes the query fail on the server.
        assertThrows(SDKServerException.class, () -> infoStore.query("SELECT SI_NAME FROM CI_INFOOBJECTS WHERE SI_NAME = 'Sales"));
    }

    @Test
    void aNewObjectIsCommittedAndFound() throws SDKException {
        IInfoStore infoStore = (IInfoStore) logon("Administrator", "s3cret").getService("InfoStore");
        IInfoObjects changes = infoStore.newInfoObjectCollection();
        IInfoObject folder = changes.add("Folder");
        folder.properties().setProperty("SI_NAME", "Forecasts");
        folder.properties().setProperty("SI_PARENTID", Integer.valueOf(101));
        // The CUID is assigned when the object is added, before the commit, and it must survive
        // the commit.
        String cuid = folder.properties().getString("SI_CUID");
        infoStore.commit(changes);

        // IDs are assigned at commit time; the assertion only bounds them from below.
        assertTrue(folder.getID() > 301, "ID " + folder.getID());
        // LIKE matches regardless of case: 'fore%' finds Forecasts.
        IInfoObject found = infoStore.query("SELECT * FROM CI_INFOOBJECTS WHERE SI_NAME LIKE 'fore%'").get(0);
        assertEquals(folder.getID(), found.getID());
        assertEquals(101, found.getParentID());
        assertEquals(cuid, found.properties().getString("SI_CUID"));

        // This edit is made on a query result that is never committed; only the fresh copy below
        // is committed, and the next query shows its value.
        found.properties().setProperty("SI_DESCRIPTION", "Next year");
        IInfoObjects changed = infoStore.query("SELECT * FROM CI_INFOOBJECTS WHERE SI_ID = " + found.getID());
        changed.get(0).properties().setProperty("SI_DESCRIPTION", "Next year");
        infoStore.commit(changed);
        assertEquals("Next year", infoStore.query("SELECT SI_DESCRIPTION FROM CI_INFOOBJECTS WHERE SI_ID = " + found.getID())
            .get(0).properties().getString("SI_DESCRIPTION"));

        IInfoObjects unknown = infoStore.newInfoObjectCollection();
        unknown.add("Spreadsheet").properties().setProperty("SI_NAME", "Costs");
        // An unknown kind makes the whole commit fail, and nothing from it is stored.
        assertThrows(SDKServerException.class, () -> infoStore.commit(unknown));
        assertTrue(infoStore.query("SELECT SI_ID FROM CI_INFOOBJECTS WHERE SI_NAME = 'Costs'").isEmpty());
    }

    @Test
    void thePluginsAreListedWithTheirRightsAndRoles() throws SDKException {
        IPluginMgr plugins = logon("jdoe", "pa55").getPluginManager();
        List<String> desktop = new ArrayList<>();
        for (IPluginInfo plugin : plugins.getPluginInfos(IPluginMgr.CePluginCategory.DESKTOP))
            desktop.add(plugin.getProgID());
        // Only the plugins of the desktop category are listed, in the order the manager returns
        // them.
        assertEquals(List.of("CrystalEnterprise.Folder", "CrystalEnterprise.Report"), desktop);

        IPluginInfo folder = plugins.getPluginInfo("CrystalEnterprise.Folder");
        assertEquals("Folder", folder.getKind());
        IPluginSecurityInfo security = folder.getPluginSecurityInfo();
        // Rights are compared as sets of IDs, so their order in the arrays does not matter.
        assertEquals(Set.of(0x10003, 6, 0x20010004), ids(security.getKnownRights()));
        assertEquals(Set.of(0x10009), ids(security.getKnownLimits()));
        assertEquals(1, security.getPluginRoles().length);
        assertEquals(Set.of(0x20010004), ids(security.getPluginRoles()[0].getRights()));

        // Asking for an unknown plugin raises a server error rather than returning null.
        assertThrows(SDKServerException.class, () -> plugins.getPluginInfo("CrystalEnterprise.Nothing"));
    }

    private static Set<Integer> ids(IRightID[] rights) {
        // TreeSet drops duplicates and the original order; equality with Set.of compares contents
        // only.
        Set<Integer> ids = new TreeSet<>();
        for (IRightID right : rights)
            ids.add(right.getID());
        return ids;
    }

    @Test
    void aFilePutIntoTheRepositoryIsReadBack() throws SDKException {
        IFileStore files = (IFileStore) logon("jdoe", "pa55").getService("FileStore");
        assertEquals("report revenue by region", new String(files.get("frs://Input/a_201/revenue.rpt"), StandardCharsets.UTF_8));

        // 70000 bytes with a different last byte, so a read that drops or reorders the end fails
        // the array check.
        byte[] content = new byte[70000];
        Arrays.fill(content, (byte) 7);
        content[69999] = 1;
        // put answers with the path it stored the file under.
        assertEquals("frs://Output/a_9/out.pdf", files.put("frs://Output/a_9/out.pdf", content));
        assertTrue(files.exists("frs://Output/a_9/out.pdf"));
        assertArrayEquals(content, files.get("frs://Output/a_9/out.pdf"));
        // A missing file raises a server error.
        assertThrows(SDKServerException.class, () -> files.get("frs://Output/a_9/missing.pdf"));
    }

    @Test
    void aTrustedApplicationLogsItsUsersOnWithTheSharedSecret() throws SDKException {
        ISessionMgr sessions = CrystalEnterprise.getSessionMgr();
        // The principal carries the user, the server, the authentication type and the
        // application's shared secret. The Ex form names the type, while the plain form takes none
        // and logs on an enterprise user here.
        IEnterpriseSession ldap = sessions.logon(sessions.createTrustedPrincipalEx("ldapuser", CMS, "secLDAP", "7rusted-App-5ecret"));
        assertEquals("ldapuser", ldap.getUserInfo().getUserName());
        assertEquals("@SalesCluster", ldap.getClusterName());
        assertEquals("jdoe", sessions.logon(sessions.createTrustedPrincipal("jdoe", CMS, "7rusted-App-5ecret")).getUserInfo().getUserName());

        // A secret that differs only in the case of its last letter is refused, so the comparison
        // is case-sensitive.
        SDKServerException refused = assertThrows(SDKServerException.class,
            () -> sessions.logon(sessions.createTrustedPrincipalEx("ldapuser", CMS, "secLDAP", "7rusted-App-5ecreT")));
        assertEquals(10503, refused.getErrorCode());
        assertThrows(SDKServerException.class, () -> sessions.logon(sessions.createTrustedPrincipal("jdoe", CMS, "wrong")));
        // The right secret under the wrong authentication type is refused too.
        assertThrows(SDKServerException.class,
            () -> sessions.logon(sessions.createTrustedPrincipalEx("ldapuser", CMS, "secEnterprise", "7rusted-App-5ecret")));
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // Every call on the proxy goes to the handler; the handlers below answer one method and
        // return null for all others.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
    }

    private static GSSName principal(String name) {
        // A name whose toString gives the principal; this text is what the context sends.
        return proxy(GSSName.class, (p, m, a) -> m.getName().equals("toString") ? name : null);
    }

    /**
     * The caller's own Kerberos credential of the principal and the GSS manager of its domain,
     * whose key server is not here: a context's token is the principal's name, as the CMS
     * stand-in reads it.
     */
    private static GSSCredential credential(String name) {
        // Only getName is answered, and it returns the principal's name.
        return proxy(GSSCredential.class, (p, m, a) -> m.getName().equals("getName") ? principal(name) : null);
    }

    /**
     * Only the peer form of createContext and the string form of createName are implemented; every
     * other method throws, so any other use fails the test at once.
     */
    private static final class Domain extends GSSManager {
        public GSSContext createContext(GSSName peer, Oid mech, GSSCredential cred, int lifetime) {
            // initSecContext is the only method of the context that returns a value: the
            // credential's principal name as UTF-8 bytes.
            return proxy(GSSContext.class, (p, m, a) -> m.getName().equals("initSecContext")
                ? cred.getName().toString().getBytes(StandardCharsets.UTF_8) : null);
        }

        public GSSName createName(String name, Oid type) {
            return principal(name);
        }

        public Oid[] getMechs() { throw new UnsupportedOperationException(); }
        public Oid[] getNamesForMech(Oid mech) { throw new UnsupportedOperationException(); }
        public Oid[] getMechsForName(Oid type) { throw new UnsupportedOperationException(); }
        public GSSName createName(byte[] name, Oid type) { throw new UnsupportedOperationException(); }
        public GSSName createName(String name, Oid type, Oid mech) { throw new UnsupportedOperationException(); }
        public GSSName createName(byte[] name, Oid type, Oid mech) { throw new UnsupportedOperationException(); }
        public GSSCredential createCredential(int usage) { throw new UnsupportedOperationException(); }
        public GSSCredential createCredential(GSSName name, int lifetime, Oid mech, int usage) { throw new UnsupportedOperationException(); }
        public GSSCredential createCredential(GSSName name, int lifetime, Oid[] mechs, int usage) { throw new UnsupportedOperationException(); }
        public GSSContext createContext(GSSCredential cred) { throw new UnsupportedOperationException(); }
        public GSSContext createContext(byte[] context) { throw new UnsupportedOperationException(); }
        public void addProviderAtFront(Provider provider, Oid mech) { throw new UnsupportedOperationException(); }
        public void addProviderAtEnd(Provider provider, Oid mech) { throw new UnsupportedOperationException(); }
    }

    @Test
    void aWindowsADUserLogsOnWithAKerberosCredential() throws SDKException {
        ISessionMgr sessions = CrystalEnterprise.getSessionMgr();
        // The secWinAD type accepts a principal listed in the data file.
        IEnterpriseSession session = sessions.logon(credential("kvik@SALES.EXAMPLE.COM"), new Domain(), CMS, "secWinAD");
        assertEquals("kvik@SALES.EXAMPLE.COM", session.getUserInfo().getUserName());

        SDKServerException refused = assertThrows(SDKServerException.class,
            () -> sessions.logon(credential("nobody@SALES.EXAMPLE.COM"), new Domain(), CMS, "secWinAD"));
        assertEquals(10503, refused.getErrorCode());
        // The same user is refused under the LDAP type and by a password logon.
        assertThrows(SDKServerException.class, () -> sessions.logon(credential("kvik@SALES.EXAMPLE.COM"), new Domain(), CMS, "secLDAP"));
        assertThrows(SDKServerException.class, () -> logon("kvik@SALES.EXAMPLE.COM", ""));
    }

    @Test
    void theSessionTellsTheSystemInformationOfTheCms() throws SDKException {
        // Read before the logon, so the elapsed time bounds the offset check below.
        long before = System.currentTimeMillis();
        IEnterpriseSession session = logon("jdoe", "pa55");
        IProperties info = session.getSystemInfoProperties();
        assertEquals("Sales BI platform", info.getString("SI_PRODUCT_NAME"));
        assertEquals("14.2.0.1234", info.getString("SI_BUILD"));
        assertEquals(250, info.getInt("SI_MAX_SESSIONS"));
        // The port is not among the reported properties, so it reads as null.
        assertEquals(null, info.getString("SI_CMS_PORT"));

        ISecuritySession security = ((IEnterpriseSessionSecurity) session).getSecuritySession();
        // The client type CUID comes from the security session, not from the property bag.
        assertEquals("AbC1dEf2GhI3jKl4MnO5pQ", security.getClientTypeCUID());
        long offset = security.getTimeOffset();
        // The server clock runs 90000 ms ahead: the offset is at most that, and at least that
        // minus the time spent since before was read.
        assertTrue(offset <= 90000 && offset >= 90000 + before - System.currentTimeMillis(), "offset " + offset);

        ISecuritySession restored = ((IEnterpriseSessionSecurity) ((com.dranetor.sdk.framework.internal.IInternalSessionMgr)
            CrystalEnterprise.getSessionMgr()).getSession(session.getSerializedSession())).getSecuritySession();
        // A session rebuilt from its serialized form carries the same system information and time
        // offset.
        assertEquals("Linux", restored.getSystemInfoProperties().getString("SI_SERVER_OS"));
        assertEquals(offset, restored.getTimeOffset());
    }
}
