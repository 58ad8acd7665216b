package com.sap.webi.client.toolkit.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.webi.client.toolkit.Connection;
import com.sap.webi.client.toolkit.Deployment;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.LoginKey;
import com.sap.webi.client.toolkit.internal.WebIEngineRCImpl;
import com.sap.webi.client.toolkit.internal.usersession.UserSessionDHTMLImpl;
import com.sap.webi.client.toolkit.usersession.UserSessionFactory;
import com.torvevia.sdk.core.Core;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The categories of a user session of the web client toolkit against the report server stand-in: the folders of its
 * repository's folder of categories.
 */
class CategoryManagerTest {

    @TempDir
    Path repository;

    @Test
    void theRootPublicCategoryHoldsTheRepositorysCategories() throws Exception {
        repository.resolve(".categories/Finance/Budgets").toFile().mkdirs();
        repository.resolve(".categories/Sales").toFile().mkdirs();
        Properties properties = new Properties();
        properties.setProperty("sdk.core.server.standin.folder", repository.toString());
        Core.init(properties);
        WebIEngineRCImpl engine = WebIEngineRCImpl.getInstance();
        engine.start();
        LoginInfo login = LoginInfo.createWithSerializedSession(Deployment.RICHCLIENT, "serialized-1");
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
        assertEquals(root.id(), categories.getRootPublicCategory(true).id());
        // the categories are no folders of documents
        assertTrue(((DocumentFolderInfo) session.getResourceManager().getFolderManager().getRootPublicFolder())
                .getChildFolders().isEmpty());
        session.free();
    }
}
