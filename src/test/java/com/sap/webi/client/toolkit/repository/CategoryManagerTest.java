/*
 * Builds a repository in a temporary folder with folders of public and personal categories, starts
 * the core and the rich client engine, and logs on with a serialized session. It reads the
 * category tree through the session's CategoryManager. It then saves documents into categories
 * through IDocumentAccess and checks which documents each category lists and which categories a
 * document's repository info names. Everything must follow this order: core, engine, logon, then
 * the managers that hang off the session.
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
import com.sap.webi.client.toolkit.internal.WebIEngineRCImpl;
import com.sap.webi.client.toolkit.internal.usersession.UserSessionDHTMLImpl;
import com.sap.webi.client.toolkit.usersession.UserSessionFactory;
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
 * The categories of a user session of the web client toolkit against the report server stand-in: the folders of its
 * repository's folder of categories, each with the documents saved in it.
 */
class CategoryManagerTest {

    @TempDir
    Path repository;

    @Test
    void theRootPublicCategoryHoldsTheRepositorysCategoriesAndEachListsTheDocumentsFiledInIt() throws Exception {
        // Finance gets one subfolder, Budgets, and Sales none, which gives the expected "Finance
        // 1" and "Sales 0"; Mine sits in the personal categories.
        repository.resolve(".categories/Finance/Budgets").toFile().mkdirs();
        repository.resolve(".categories/Sales").toFile().mkdirs();
        repository.resolve(".personalcategories/Mine").toFile().mkdirs();
        Properties properties = new Properties();
        properties.setProperty("sdk.core.server.standin.folder", repository.toString());
        Core.init(properties);
        WebIEngineRCImpl engine = WebIEngineRCImpl.getInstance();
        // The engine has to be started before a user session is created on it.
        engine.start();
        LoginInfo login = LoginInfo.createWithSerializedSession(Deployment.RICHCLIENT, "serialized-1");
        // The login uses the first declared Connection constant.
        login.set(LoginKey.CONNECTION, Connection.values()[0]);
        UserSessionDHTMLImpl session = (UserSessionDHTMLImpl) UserSessionFactory.getUserSession(login, engine);
        session.logonWithSerializedSession();

        CategoryManager categories = session.getResourceManager().getCategoryManager();
        CategoryInfo root = categories.getRootPublicCategory();
        List<String> names = new ArrayList<String>();
        for (CategoryInfo category : root.getChildCategories()) {
            names.add(category.name() + " " + category.getChildCategories().size());
        }
        assertEquals(List.of("Finance 1", "Sales 0"), names);
        // Passing true returns a root category with the same id as the first call.
        assertEquals(root.id(), categories.getRootPublicCategory(true).id());
        // the categories are no folders of documents
        assertTrue(((DocumentFolderInfo) session.getResourceManager().getFolderManager().getRootPublicFolder())
                .getChildFolders().isEmpty());

        // Indexes 0 and 1 follow the order asserted above, Finance then Sales.
        CategoryInfo finance = root.getChildCategories().get(0);
        CategoryInfo sales = root.getChildCategories().get(1);
        CategoryInfo mine = categories.getRootPersonalCategory().getChildCategories().get(0);
        IDocumentAccess access = DocumentAccessFactory.getDocumentAccess(login);
        // The two lists are the public and the personal category ids, so Budget goes into Finance
        // and into Mine.
        access.saveDocument(access.createDocument(null, ReadingDirection.LTR), 1, "Budget", new Properties(),
                List.of(finance.id()), List.of(mine.id()), false);
        DocumentInstanceWrapper forecast = access.createDocument(null, ReadingDirection.LTR);
        access.saveDocument(forecast, 1, "Forecast", new Properties(), List.of(finance.id(), sales.id()), null, false);
        // Notes is saved with no categories, so no category lists it.
        access.saveDocument(access.createDocument(null, ReadingDirection.LTR), 1, "Notes", new Properties(), null, null, false);
        assertEquals(List.of("Budget", "Forecast"), names(finance.getChildDocuments()));
        assertEquals(List.of("Forecast"), names(sales.getChildDocuments()));
        assertEquals(List.of("Budget"), names(mine.getChildDocuments()));
        // saved again in Sales alone, the document leaves Finance
        access.saveDocument(forecast, 1, "Forecast", new Properties(), List.of(sales.id()), null, true);
        // After the save with only Sales, Finance no longer lists Forecast, which shows the save
        // replaced the document's categories instead of adding to them.
        assertEquals(List.of("Budget"), names(finance.getChildDocuments(true)));
        // a save in a category that is not there is refused and changes nothing: saved again, it stays in Sales
        assertThrows(CommunicationException.class, () -> access.saveDocument(forecast, 1, "Forecast", new Properties(),
                List.of(finance.id(), 4711), null, true));
        // Saved again without category arguments, Forecast is still only in Sales, which shows the
        // refused save left its categories as they were.
        access.saveDocument(forecast);
        assertEquals(List.of("Budget"), names(finance.getChildDocuments(true)));
        assertEquals(List.of("Forecast"), names(sales.getChildDocuments(true)));
        // the repository info of a document lists its public and its personal categories
        RepositoryInfo budget = session.getResourceManager().getDocumentManager()
                .getRepositoryInfo(mine.getChildDocuments().get(0).id());
        assertEquals(List.of(finance.id()), budget.getCorporates());
        // Public categories come back as corporates and personal ones as favorites.
        assertEquals(List.of(mine.id()), budget.getFavorites());
        session.free();
    }

    /**
     * Keeps the order in which the category lists its documents, so the assertions above also
     * check that order, for example Budget before Forecast.
     */
    private static List<String> names(List<DocumentInfo> documents) {
        List<String> names = new ArrayList<String>();
        for (DocumentInfo document : documents) {
            names.add(document.name());
        }
        return names;
    }
}
