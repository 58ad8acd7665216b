/*
 * Gives the toolkit one static getter per report engine service. Each getter passes that
 * interface's class to Core.getService with no context and returns the result as it comes, so
 * callers get whatever the core has bound. Nothing is cached or checked here, and the getters
 * share no state and need no order of calls.
 */
package com.sap.webi.client.toolkit.services;

import com.torvevia.rebean.wi.services.IConfigurationService;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFeedDistributionService;
import com.torvevia.rebean.wi.services.IFilterService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IReportEngineDrillService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.rebean.wi.services.IVisualizationStyleService;
import com.torvevia.rebean.wi.services.IVisualizationToolService;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.IClassicalTableService;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.rebean.wi.toolbox.services.ISectionHelper;
import com.torvevia.rebean.wi.toolbox.services.ISliceNDiceService;
import com.torvevia.sdk.core.Core;

/**
 * The report engine services the toolkit uses, each looked up in the core's bindings.
 */
public class ServicesHelper
{
    public static IBreakHelper getBreakHelperService()
    {
        // The getter name ends in Service, but the key is the IBreakHelper interface itself; the
        // report block, report element and section helper getters follow the same naming.
        return Core.getService(IBreakHelper.class);
    }

    public static IClassicalTableService getClassicalTableService()
    {
        return Core.getService(IClassicalTableService.class);
    }

    public static IConfigurationService getConfigurationService()
    {
        return Core.getService(IConfigurationService.class);
    }

    public static IDocumentInstanceManagementService getDocumentInstanceManagementService()
    {
        // Managing document instances and the instances' own service are two separate lookups;
        // IDocumentInstanceService is also the service that DSLServicesHelper.getWorkspace queries
        // for a document's workspace.
        return Core.getService(IDocumentInstanceManagementService.class);
    }

    public static IDocumentInstanceService getDocumentInstanceService()
    {
        return Core.getService(IDocumentInstanceService.class);
    }

    public static IFeedDistributionService getFeedDistributionService()
    {
        return Core.getService(IFeedDistributionService.class);
    }

    public static IFilterService getFilterService()
    {
        // Filters and formulas come from two distinct interfaces, so a caller that needs both
        // makes two lookups.
        return Core.getService(IFilterService.class);
    }

    public static IFormulaService getFormulaService()
    {
        return Core.getService(IFormulaService.class);
    }

    public static IReportBlockHelper getReportBlockHelperService()
    {
        return Core.getService(IReportBlockHelper.class);
    }

    public static IReportElementHelper getReportElementHelperService()
    {
        return Core.getService(IReportElementHelper.class);
    }

    public static IReportEngineDrillService getReportEngineDrillService()
    {
        // Drilling has its own binding, apart from the report spec and slice-and-dice services
        // below; none of these getters calls another.
        return Core.getService(IReportEngineDrillService.class);
    }

    public static IReportSpecService getReportSpecService()
    {
        return Core.getService(IReportSpecService.class);
    }

    public static ISectionHelper getSectionHelperService()
    {
        return Core.getService(ISectionHelper.class);
    }

    public static ISliceNDiceService getSliceNDiceService()
    {
        return Core.getService(ISliceNDiceService.class);
    }

    public static IVisualizationService getVisualizationService()
    {
        // The three visualization getters look up distinct interfaces, and none falls back to
        // another when its own lookup yields nothing.
        return Core.getService(IVisualizationService.class);
    }

    public static IVisualizationStyleService getVisualizationStyleService()
    {
        return Core.getService(IVisualizationStyleService.class);
    }

    public static IVisualizationToolService getVisualizationToolService()
    {
        return Core.getService(IVisualizationToolService.class);
    }
}
