/*
 * Runs one scenario against the navigation and drill services. The core is initialized with empty
 * properties, and an English context on the in-process CMS scheme gets a new document with two
 * reports. The second report's RID, as a string, is the id passed to every navigation and drill
 * call. Each change is then read back through the document instance service.
 */
package com.torvevia.rebean.wi.impl.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.webi.client.toolkit.reporting.ReportHelper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.INavigationService;
import com.torvevia.rebean.wi.services.IReportEngineDrillService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.common.IllegalArgumentException;
import com.torvevia.sdk.core.session.cms.CmsInprocScheme;
import com.torvevia.sdk.core.session.scheme.IScheme;

import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Navigation to a report's page and the drill mode of a report, kept by the report server stand-in and read back
 * through the engine's parsers.
 */
class NavigationServiceImplTest {

    @Test
    void aReportIsNavigatedToAndPutInDrillModeAndOutOfIt() throws Exception {
        Core.init(new Properties());
        ContextParams params = new ContextParams();
        params.put(IScheme.KEY, CmsInprocScheme.SCHEME);
        params.put(ContextParams.LOCALE, Locale.ENGLISH);
        IContext context = params.createContext();
        IDocumentInstance document = Core.getService(IDocumentInstanceManagementService.class)
                .newDocument(context, new HashMap<String, String>());
        ReportHelper.addReport(context, document, "Sales");
        // getRID returns an int, while the navigation and drill services take the report id as a
        // String.
        String rid = Integer.toString(ReportHelper.addReport(context, document, "Costs").getRID());

        INavigationService navigation = Core.getService(INavigationService.class);
        // Index 0 is accepted and index 1 is rejected below, so 0 is the only valid page for this
        // new report.
        navigation.navigateToReportPage(context, document, rid, 0);
        IDocumentInstanceService documents = Core.getService(IDocumentInstanceService.class);
        assertEquals(0, documents.getReportNavigationState(context, document, rid).getCurrentPageIndex());
        navigation.setSelectedReportID(context, document, rid);
        assertEquals(rid, documents.getNavigationState(context, document).getSelectedReportID());
        // The expected type is the core SDK's IllegalArgumentException from its exception package,
        // not java.lang's.
        assertThrows(IllegalArgumentException.class, () -> navigation.navigateToReportPage(context, document, rid, 1));

        IReportEngineDrillService drill = Core.getService(IReportEngineDrillService.class);
        // beginDrill returns the id of the report put in drill mode, which here is the one passed
        // in.
        assertEquals(rid, drill.beginDrill(context, document, rid, true));
        assertTrue(documents.getDrillState(context, document).getReportsDrillState().get(rid).isInDrillMode());
        // The state map is keyed by report id as a string. Key "1" cannot be rid, since that entry
        // is in drill mode, so this shows beginDrill leaves the other report alone.
        assertFalse(documents.getDrillState(context, document).getReportsDrillState().get("1").isInDrillMode());
        // endDrill turns drill mode off but keeps the report's entry in the map, since the lookup
        // right after still finds it.
        drill.endDrill(context, document, rid);
        assertFalse(documents.getDrillState(context, document).getReportsDrillState().get(rid).isInDrillMode());
    }
}
