package com.sap.webi.client.toolkit.services;

import com.torvevia.rebean.wi.services.IConfigurationService;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFeedDistributionService;
import com.torvevia.rebean.wi.services.IFilterService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IReportEngineDrillService;
import com.torvevia.rebean.wi.services.IVisualizationStyleService;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.IClassicalTableService;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.rebean.wi.toolbox.services.ISectionHelper;
import com.torvevia.rebean.wi.toolbox.services.ISliceNDiceService;

public class ServicesHelper
{
    public static IBreakHelper getBreakHelperService() { return null; }
    public static IClassicalTableService getClassicalTableService() { return null; }
    public static IConfigurationService getConfigurationService() { return null; }
    public static IDocumentInstanceManagementService getDocumentInstanceManagementService() { return null; }
    public static IDocumentInstanceService getDocumentInstanceService() { return null; }
    public static IFeedDistributionService getFeedDistributionService() { return null; }
    public static IFilterService getFilterService() { return null; }
    public static IFormulaService getFormulaService() { return null; }
    public static IReportBlockHelper getReportBlockHelperService() { return null; }
    public static IReportElementHelper getReportElementHelperService() { return null; }
    public static IReportEngineDrillService getReportEngineDrillService() { return null; }
    public static Object getReportSpecService() { return null; }
    public static ISectionHelper getSectionHelperService() { return null; }
    public static ISliceNDiceService getSliceNDiceService() { return null; }
    public static Object getVisualizationService() { return null; }
    public static IVisualizationStyleService getVisualizationStyleService() { return null; }
    public static Object getVisualizationToolService() { return null; }
}
