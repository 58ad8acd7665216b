/*
 * Starts the core with its server storage in a fresh temporary folder, opens an in-process CMS
 * context with an English locale, and creates an empty document through the document instance
 * service. It then asks ReportElementsHelper for a predefined cell with an empty report id and
 * checks that the cell has no expression.
 */
package com.sap.webi.client.toolkit.reporting;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.sap.webi.client.toolkit.services.DSLServicesHelper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.session.cms.CmsInprocScheme;
import com.torvevia.sdk.core.session.scheme.IScheme;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Predefined cells of a new document, against the report server stand-in.
 */
class ReportElementsHelperTest {

    @TempDir
    Path folder;

    @Test
    @SuppressWarnings("deprecation")
    void anEmptyPredefinedCellIsCreatedWithoutAReportId() throws Exception {
        Properties properties = new Properties();
        // The temporary folder is new for each run, so the server's storage starts empty.
        properties.setProperty("sdk.core.server.standin.folder", folder.toString());
        Core.init(properties);
        ContextParams params = new ContextParams();
        params.put(IScheme.KEY, CmsInprocScheme.SCHEME);
        params.put(ContextParams.LOCALE, Locale.ENGLISH);
        // The context takes its session scheme and locale from the parameters put in just before.
        IContext context = params.createContext();
        // The new document is created with an empty map of properties.
        IDocumentInstance document = Core.getService(IDocumentInstanceManagementService.class).newDocument(context,
                new HashMap<String, String>());

        // The last argument is the empty report id; the returned element is cast to IRSCell to
        // reach its cell content.
        IRSCell cell = (IRSCell) ReportElementsHelper.createPredefinedCell(context, document,
                DSLServicesHelper.getWorkspace(context, document), "");
        assertNull(cell.getCellContent().getExpression());
    }
}
