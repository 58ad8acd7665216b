package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.services.IColorPaletteService;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IConfigurationService;
import com.torvevia.rebean.wi.services.ICssService;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFeedDistributionService;
import com.torvevia.rebean.wi.services.IFilterService;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IHtmlGenerationService;
import com.torvevia.rebean.wi.services.IMarkerPaletteService;
import com.torvevia.rebean.wi.services.INavigationService;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.rebean.wi.services.IReportEngineDrillService;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.services.IReportMapService;
import com.torvevia.rebean.wi.services.IReportPartService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.services.IResourceManagerService;
import com.torvevia.rebean.wi.services.ITrackDataService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.rebean.wi.services.IVisualizationToolService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.server.common.storage.IStorageManagerService;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.sdk.dataprovider.service.DataProviderContextualService;
import com.sap.sl.sdk.dictionary.service.DictionaryContextualService;
import com.sap.sl.sdk.function.service.FunctionContextualService;
import com.sap.sl.sdk.parameter.service.ParameterContextualService;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;

/**
 * Provide an easy access to a few generic/core Services.
 */
public class ServiceProvider {
	/**
	 * Configuration service
	 */
	public static IConfigurationService getConfigurationService() {
		// The cast throws ClassCastException if the object registered under this key does not
		// implement the requested interface; every getter below relies on the same rule.
		return (IConfigurationService)Core.getService(IConfigurationService.class);
	}
	
	/**
	 * Service managing the document 'instances'.
	 */
	public static IDocumentInstanceManagementService getDocumentInstanceManagementService() {
		return (IDocumentInstanceManagementService)Core.getService(IDocumentInstanceManagementService.class);
	}

	/**
	 * Service manipulating a particular document 'Instance'. 
	 */
	public static IDocumentInstanceService getDocumentInstanceService() {
		return (IDocumentInstanceService)Core.getService(IDocumentInstanceService.class);
	}
	
	/**
	 * Service manipulating feed/distribution information
	 */
	public static IFeedDistributionService getFeedDistributionService() {
		return (IFeedDistributionService) Core.getService(IFeedDistributionService.class);
	}

	/**
	 * Filter service
	 */
	public static IFilterService getFilterService() {
		return (IFilterService)Core.getService(IFilterService.class);
	}
	
	/**
	 * Format Number service
	 */
	public static IFormatNumberService getFormatNumberService() {
		return (IFormatNumberService)Core.getService(IFormatNumberService.class);
	}
	
	/**
	 * Formula service
	 */
	public static IFormulaService getFormulaService() {
		return (IFormulaService)Core.getService(IFormulaService.class);
	}
	
	/**
	 * Complex formula service
	 */
	public static IComplexFormulaService getComplexFormulaService() {
		return (IComplexFormulaService)Core.getService(IComplexFormulaService.class);
	}
	
	/**
	 * HTML generation service
	 */
	public static IHtmlGenerationService getHtmlGenerationService() {
		return (IHtmlGenerationService)Core.getService(IHtmlGenerationService.class);
	}
	
	/**
	 * Navigation service
	 */
	public static INavigationService getNavigationService(){
		return (INavigationService)Core.getService(INavigationService.class);
	}
	
	/**
	 * Property service
	 */
	public static IPropertyService getPropertyService(){
		return (IPropertyService)Core.getService(IPropertyService.class);
	}
	
	/**
	 * Report Engine output service
	 */
	public static IReportEngineOutputService getReportEngineOutputService(){
		return (IReportEngineOutputService)Core.getService(IReportEngineOutputService.class);
	}
	
	/**
	 * Report Map service
	 */
	public static IReportMapService getReportMapService(){
		return (IReportMapService)Core.getService(IReportMapService.class);
	}
	
	/**
	 * Report part service
	 */
	public static IReportPartService getReportPartService() {
		return (IReportPartService) Core.getService(IReportPartService.class);
	}
	
	/**
	 * Report spec service
	 */
	public static IReportSpecService getReportSpecService() {
		return (IReportSpecService) Core.getService(IReportSpecService.class);
	}
	
	/**
	 * Visualization service
	 */
	public static IVisualizationService getVisualizationService() {
		return (IVisualizationService) Core.getService(IVisualizationService.class);
	}
	
	/**
	 * Visualization tool service
	 */
	public static IVisualizationToolService getVisualizationToolService() {
		return (IVisualizationToolService) Core.getService(IVisualizationToolService.class);
	}
	
	/**
	 * track data service
	 */
	public static ITrackDataService getTrackDataService(){
		return (ITrackDataService) Core.getService(ITrackDataService.class);
	}
	
	
	//HELPER CLASS
	
	public static IClassicalTableService getClassicalTableHelper(){
		return (IClassicalTableService)Core.getService(IClassicalTableService.class);
	}
	
	public static ISliceNDiceService getSliceNDiceHelper() {
		return (ISliceNDiceService)Core.getService(ISliceNDiceService.class);
	}

	public static IReportElementHelper getReportElementHelper() {
		return (IReportElementHelper)Core.getService(IReportElementHelper.class);
	}

	public static IReportBlockHelper getReportBlockHelper (){
		return (IReportBlockHelper)Core.getService(IReportBlockHelper.class);
	}
	
	public static IBreakHelper getBreakHelper(){
		return (IBreakHelper)Core.getService(IBreakHelper.class);
	}
	
	public static IUIBreakHelper getUIBreakHelper(){
		return (IUIBreakHelper)Core.getService(IUIBreakHelper.class);
	}
	
	public static IRankingHelper getRankingHelper(){
		return (IRankingHelper)Core.getService(IRankingHelper.class);
	}
	
	public static ICalculationHelper getCalculationHelper(){
		return (ICalculationHelper)Core.getService(ICalculationHelper.class);
	}

	public static IDropHelper getDropHelper(){
		return (IDropHelper)Core.getService(IDropHelper.class);
	}

	public static ISectionHelper getSectionHelper(){
		return (ISectionHelper)Core.getService(ISectionHelper.class);
	}

	public static IVisualizationPropertiesHelper getVisualizationPropertiesHelper(){
		return (IVisualizationPropertiesHelper)Core.getService(IVisualizationPropertiesHelper.class);
	}
	
	/**
	 * Resource Manager service
	 */
	public static IResourceManagerService getResourceManagerService() {
		return (IResourceManagerService) Core.getService(IResourceManagerService.class);
	}
	
	public static IReportDictionaryHelper getReportDictionaryHelper() {
		return (IReportDictionaryHelper) Core.getService(IReportDictionaryHelper.class);
	}
	
	// CONTEXTUAL SERVICES
	
	public static FunctionContextualService getFunctionService(IContext context) {
		// Contextual services are resolved per IContext, so a service obtained for one context is
		// not meant to be reused with another; each call repeats the lookup.
		return (FunctionContextualService)Core.getService(FunctionContextualService.class, context);
	}
	
	public static WorkspaceContextualService getWorkspaceService(IContext context) {
		return (WorkspaceContextualService)Core.getService(WorkspaceContextualService.class, context);
	}
	
	public static DictionaryContextualService getDictionaryService(IContext context) {
		return (DictionaryContextualService)Core.getService(DictionaryContextualService.class, context);
	}
	
	/**
	 * The lookup key is DataProviderContextualService, but the result is cast to
	 * DataProviderService. The instance registered for that key must implement
	 * DataProviderService, or the cast fails at runtime.
	 */
	public static DataProviderService getDataProviderService(IContext context) {
		return (DataProviderService)Core.getService(DataProviderContextualService.class, context);
	}
	
	/**
	 * The same pattern as the data provider: the key is ParameterContextualService, and the
	 * registered object must also be a ParameterService for the cast to succeed.
	 */
	public static ParameterService getParameterService(IContext context) {
		return (ParameterService)Core.getService(ParameterContextualService.class, context);
	}
	
	
	public static IChangeSourceService getChangeSourceService() {
		return (IChangeSourceService) Core.getService(IChangeSourceService.class);
	}
	
	/**
	 * Report Engine Drill service
	 */
	public static IReportEngineDrillService getReportEngineDrillService(){
		return (IReportEngineDrillService)Core.getService(IReportEngineDrillService.class);
	}
	
	public static IColorPaletteService getColorPaletteService(){
		return (IColorPaletteService)Core.getService(IColorPaletteService.class);
	}
	
	public static IMarkerPaletteService getMarkerPaletteService(){
		return (IMarkerPaletteService)Core.getService(IMarkerPaletteService.class);
	}
	
	public static IRSElementNamingService getRSElementNamingService(){
		return (IRSElementNamingService)Core.getService(IRSElementNamingService.class);
	}
	
	public static ICreateDefaultReportService getCreateDefaultReportService(){
		return (ICreateDefaultReportService)Core.getService(ICreateDefaultReportService.class);
	}

	public static IShowHideHelper getShowHideHelper(){
		return (IShowHideHelper)Core.getService(IShowHideHelper.class);
	}
	
	public static ICompatibleObjectsHelper getCompatibleObjectsHelper(){
		return (ICompatibleObjectsHelper)Core.getService(ICompatibleObjectsHelper.class);
	}

	public static IStrippedQueryHelper getStrippedQueryHelper(){
		return (IStrippedQueryHelper)Core.getService(IStrippedQueryHelper.class);
	}

	/**
	 * This is the storage manager from the core SDK, resolved through the same registry without a
	 * context.
	 */
	public static IStorageManagerService getStorageManagerService(){
		return (IStorageManagerService)Core.getService(IStorageManagerService.class);
	}
	
	/**
	 * Css service
	 */
	public static ICssService getCssService(){
		return (ICssService)Core.getService(ICssService.class);
	}

}
