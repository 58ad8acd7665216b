/*
 * Runs a logged-on user session against a document store kept in the JUnit temporary directory.
 * Each test configures the core with that directory, starts the engine, logs on with a serialized
 * session, and then saves, lists, loads and resaves documents through the document access and the
 * session's resource manager. Folders are created as plain subdirectories, and the folder listings
 * read them back, so every mkdir and save has to run before the listing that checks it. Added
 * reports come back with a number after the given name, such as "Sales 1" and then "Costs 2". The
 * two helpers at the end turn listings and report structures into lists of names.
 */
package com.sap.webi.client.toolkit.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.webi.client.toolkit.Connection;
import com.sap.webi.client.toolkit.Deployment;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.LoginKey;
import com.sap.webi.client.toolkit.document.DocumentAccessFactory;
import com.sap.webi.client.toolkit.document.DocumentInstanceWrapper;
import com.sap.webi.client.toolkit.document.IDocumentAccess;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.internal.WebIEngineRCImpl;
import com.sap.webi.client.toolkit.internal.usersession.UserSessionDHTMLImpl;
import com.sap.webi.client.toolkit.reporting.DocumentHelper;
import com.sap.webi.client.toolkit.reporting.ReportHelper;
import com.sap.webi.client.toolkit.usersession.UserSessionFactory;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.server.CommunicationException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A user session of the web client toolkit against the report server stand-in: logon with a serialized session, a
 * document saved to the repository, its folder listed and the document loaded again by id, then filed in a folder,
 * changed and saved again there.
 */
class ResourceManagerTest {

    /**
     * JUnit fills this field with a new empty directory for each test method, so every test starts
     * with an empty repository and the root holds only what that test saves.
     */
    @TempDir
    Path repository;

    @Test
    void aSessionListsTheDocumentsOfAFolderAndLoadsOneByItsId() throws Exception {
        Properties properties = new Properties();
        // This property gives the core the folder it stores documents in. It is set before
        // Core.init so that init receives it.
        properties.setProperty("sdk.core.server.standin.folder", repository.toString());
        Core.init(properties);
        WebIEngineRCImpl engine = WebIEngineRCImpl.getInstance();
        engine.start();
        LoginInfo login = LoginInfo.createWithSerializedSession(Deployment.RICHCLIENT, "serialized-1");
        // Picks the first declared connection constant, so the test only needs the enum to have at
        // least one value.
        login.set(LoginKey.CONNECTION, Connection.values()[0]);
        // The cast ties the test to the DHTML session implementation; if the factory returned
        // another type for this login, a ClassCastException would end the test here.
        UserSessionDHTMLImpl session = (UserSessionDHTMLImpl) UserSessionFactory.getUserSession(login, engine);
        session.logonWithSerializedSession();
        assertTrue(session.isLogged());
        // The public name in the about information shows which server the logon reached.
        assertEquals("Report server stand-in", session.getAboutInfos().publicName);

        IDocumentAccess access = DocumentAccessFactory.getDocumentAccess(login);
        // A null first argument with left-to-right reading direction gives a new document that has
        // no reports.
        DocumentInstanceWrapper created = access.createDocument(null, ReadingDirection.LTR);
        // Adds one report named "Sales"; after the save and reload it reads back as "Sales 1".
        ReportHelper.addReport(login.getCoreContext(), created.getDocument(), "Sales");
        // Folder id 1 is the root public folder, as the root's id confirms below. The last
        // argument, false, is the overwrite flag that the second test exercises.
        access.saveDocument(created, 1, "Quarterly", new Properties(), null, null, false);
        // Archive is created after the save, so the document stays in the root and Archive starts
        // out as an empty child folder.
        repository.resolve("Archive").toFile().mkdir();

        ResourceManager resources = session.getResourceManager();
        // The cast to DocumentFolderInfo gives access to id() and the child listings, which the
        // returned folder type may not expose.
        DocumentFolderInfo root = (DocumentFolderInfo) resources.getFolderManager().getRootPublicFolder();
        assertEquals(1, root.id());
        // Index 0 is Archive because Archive is the root's only subfolder.
        assertEquals("Archive", root.getChildFolders().get(0).name());
        List<DocumentInfo> documents = root.getChildDocuments();
        assertEquals(1, documents.size());
        assertEquals("Quarterly", documents.get(0).name());

        // Looks the document up again by the id taken from the folder listing; the record it
        // returns carries the same name.
        DocumentInfo info = resources.getDocumentManager().getDocumentInfo(documents.get(0).id());
        assertEquals("Quarterly", info.name());
        // Loads the saved content by id, with null as the second argument.
        DocumentInstanceWrapper loaded = access.loadDocument(info.id(), null);
        List<String> reports = new ArrayList<String>();
        for (IRSReport report : DocumentHelper.getReportStructure(login.getCoreContext(), loaded.getDocument()).getChildren()) {
            reports.add(report.getName());
        }
        // One report with a 1 after its name shows the numbering starts at 1 for the first report
        // added.
        assertEquals(List.of("Sales 1"), reports);

        // a save with the folder Archive moves the document there; loaded, changed and saved plainly, it stays there
        DocumentFolderInfo archive = (DocumentFolderInfo) root.getChildFolders().get(0);
        // Saving the loaded instance with Archive's id moves the document into Archive. Its id is
        // kept, as the check on the archived id shows.
        access.saveDocument(loaded, archive.id(), "Quarterly", new Properties(), null, null, false);
        // Reloads the document from Archive so that the next plain save works on the filed copy.
        DocumentInstanceWrapper filed = access.loadDocument(info.id(), null);
        ReportHelper.addReport(login.getCoreContext(), filed.getDocument(), "Costs");
        // The one-argument save names no folder, and the document stays in Archive where it was
        // last saved.
        access.saveDocument(filed);
        assertTrue(root.getChildDocuments(true).isEmpty());
        List<DocumentInfo> archived = archive.getChildDocuments(true);
        assertEquals(List.of("Quarterly"), List.of(archived.get(0).name()));
        assertEquals(List.of(info.id()), List.of(archived.get(0).id()));
        reports.clear();
        for (IRSReport report : DocumentHelper.getReportStructure(login.getCoreContext(),
                access.loadDocument(info.id(), null).getDocument()).getChildren()) {
            reports.add(report.getName());
        }
        // Reports keep the order they were added in, numbered 1 and 2 across the two sessions of
        // editing.
        assertEquals(List.of("Sales 1", "Costs 2"), reports);

        // One past the only document's id matches no document, and the lookup throws WIException
        // rather than returning null.
        assertThrows(WIException.class, () -> resources.getDocumentManager().getDocumentInfo(info.id() + 1));
        // Frees the session so the next test logs on to a fresh one.
        session.free();
    }

    @Test
    void aSaveOntoTheNameOfAnotherDocumentOfTheFolderIsRefusedUnlessItOverwrites() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("sdk.core.server.standin.folder", repository.toString());
        Core.init(properties);
        WebIEngineRCImpl engine = WebIEngineRCImpl.getInstance();
        engine.start();
        LoginInfo login = LoginInfo.createWithSerializedSession(Deployment.RICHCLIENT, "serialized-1");
        login.set(LoginKey.CONNECTION, Connection.values()[0]);
        UserSessionDHTMLImpl session = (UserSessionDHTMLImpl) UserSessionFactory.getUserSession(login, engine);
        session.logonWithSerializedSession();
        // Archive is created before any save, so it is the root's only subfolder and sits at index
        // 0.
        repository.resolve("Archive").toFile().mkdir();
        DocumentFolderInfo root = (DocumentFolderInfo) session.getResourceManager().getFolderManager().getRootPublicFolder();
        DocumentFolderInfo archiveFolder = (DocumentFolderInfo) root.getChildFolders().get(0);
        // Archive's id is kept so the saves below can target the folder directly.
        int archive = archiveFolder.id();

        // a Manifest in the root, another Manifest and a Ledger in Archive
        IDocumentAccess access = DocumentAccessFactory.getDocumentAccess(login);
        // This Manifest has no reports and is saved to the root, so it does not clash with the
        // Archive Manifest.
        DocumentInstanceWrapper manifest = access.createDocument(null, ReadingDirection.LTR);
        access.saveDocument(manifest, 1, "Manifest", new Properties(), null, null, false);
        DocumentInstanceWrapper archived = access.createDocument(null, ReadingDirection.LTR);
        ReportHelper.addReport(login.getCoreContext(), archived.getDocument(), "Stock");
        // A second document, also named Manifest but holding a Stock report, goes into Archive;
        // same name in different folders is allowed.
        access.saveDocument(archived, archive, "Manifest", new Properties(), null, null, false);
        DocumentInstanceWrapper ledger = access.createDocument(null, ReadingDirection.LTR);
        ReportHelper.addReport(login.getCoreContext(), ledger.getDocument(), "Entries");
        // The Ledger, with an Entries report, is the document the overwriting rename replaces
        // later.
        access.saveDocument(ledger, archive, "Ledger", new Properties(), null, null, false);

        // the root's Manifest moved to Archive, and the Ledger renamed Manifest, are refused and change nothing
        for (DocumentInstanceWrapper refused : List.of(manifest, ledger)) {
            // Both saves pass overwrite false. The refusal surfaces as a CommunicationException
            // whose root cause carries the message.
            Throwable e = assertThrows(CommunicationException.class,
                    () -> access.saveDocument(refused, archive, "Manifest", new Properties(), null, null, false));
            // Walks the cause chain down to the deepest throwable, which holds the server's
            // message.
            while (e.getCause() != null) {
                e = e.getCause();
            }
            assertEquals("A document named Manifest is already in the folder", e.getMessage());
        }
        // The refused move left the root's Manifest where it was.
        assertEquals(List.of("Manifest"), names(root.getChildDocuments(true)));
        // Ledger is listed before Manifest even though it was saved after it.
        assertEquals(List.of("Ledger", "Manifest"), names(archiveFolder.getChildDocuments(true)));
        // Index 1 is the Archive Manifest, given the order checked just above.
        DocumentInfo stock = archiveFolder.getChildDocuments(true).get(1);
        // The Archive Manifest still holds its Stock report, so the refused rename did not
        // overwrite its content.
        assertEquals(List.of("Stock 1"), reports(login, access.loadDocument(stock.id(), null)));

        // the rename that overwrites is taken: Archive holds the Ledger alone, under the name Manifest
        access.saveDocument(ledger, archive, "Manifest", new Properties(), null, null, true);
        assertEquals(List.of("Manifest"), names(archiveFolder.getChildDocuments(true)));
        // The only document left holds "Entries 1", so it is the Ledger's content under the new
        // name.
        assertEquals(List.of("Entries 1"), reports(login, access.loadDocument(archiveFolder.getChildDocuments(true).get(0).id(), null)));
        // The replaced Stock document's id no longer resolves.
        assertThrows(WIException.class, () -> session.getResourceManager().getDocumentManager().getDocumentInfo(stock.id()));
        session.free();
    }

    @Test
    void anEmptyDocumentSavedIsLoadedWithNoReportsAndTakesItsFirstReport() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("sdk.core.server.standin.folder", repository.toString());
        Core.init(properties);
        WebIEngineRCImpl engine = WebIEngineRCImpl.getInstance();
        engine.start();
        LoginInfo login = LoginInfo.createWithSerializedSession(Deployment.RICHCLIENT, "serialized-1");
        login.set(LoginKey.CONNECTION, Connection.values()[0]);
        UserSessionDHTMLImpl session = (UserSessionDHTMLImpl) UserSessionFactory.getUserSession(login, engine);
        session.logonWithSerializedSession();
        IDocumentAccess access = DocumentAccessFactory.getDocumentAccess(login);
        // Saves a document with no reports to the root, folder id 1.
        access.saveDocument(access.createDocument(null, ReadingDirection.LTR), 1, "Blank", new Properties(), null, null, false);
        DocumentFolderInfo root = (DocumentFolderInfo) session.getResourceManager().getFolderManager().getRootPublicFolder();

        // Blank is the only document in the root, so index 0 is the one just saved.
        DocumentInstanceWrapper blank = access.loadDocument(root.getChildDocuments(true).get(0).id(), null);
        // A saved empty document loads back with no reports rather than failing.
        assertEquals(List.of(), reports(login, blank));
        // The first report added to the empty document gets the number 1.
        ReportHelper.addReport(login.getCoreContext(), blank.getDocument(), "Stock");
        assertEquals(List.of("Stock 1"), reports(login, blank));
        // The plain save writes back to the same document in the root.
        access.saveDocument(blank);
        // A fresh load shows the saved report, not only the in-memory change.
        assertEquals(List.of("Stock 1"), reports(login, access.loadDocument(root.getChildDocuments(true).get(0).id(), null)));
        session.free();
    }

    /**
     * Keeps the listing's order, so comparisons also check the order the folder returns.
     */
    private static List<String> names(List<DocumentInfo> documents) {
        List<String> names = new ArrayList<String>();
        for (DocumentInfo document : documents) {
            names.add(document.name());
        }
        return names;
    }

    /**
     * Reads only the top-level children of the report structure, in the document's order.
     */
    private static List<String> reports(LoginInfo login, DocumentInstanceWrapper document) {
        List<String> names = new ArrayList<String>();
        for (IRSReport report : DocumentHelper.getReportStructure(login.getCoreContext(), document.getDocument()).getChildren()) {
            names.add(report.getName());
        }
        return names;
    }
}
