/*
 * Gives static access to the program's services: each method asks Core.getService for one
 * interface and returns the result. Most methods pass only the interface class. The contextual
 * methods also pass the caller's IContext to the two-argument overload. No field holds a result,
 * so every call repeats the lookup and returns whatever Core resolves at that moment. The helper
 * and service interfaces used here without an import (IClassicalTableService,
 * IReportElementHelper, IChangeSourceService and the like) must by Java's rules live in this same
 * package.
 */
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
		// The class token is both the lookup key and the generic return type, so no cast is needed
		// here or in the other single-argument lookups.
		return Core.getService(IConfigurationService.class);
	}
	
	/**
	 * Service managing the document 'instances'.
	 */
	public static IDocumentInstanceManagementService getDocumentInstanceManagementService() {
		// The management service and the per-instance service below are separate lookups keyed by
		// different interfaces, so a caller must fetch each one on its own.
		return Core.getService(IDocumentInstanceManagementService.class);
	}

	/**
	 * Service manipulating a particular document 'Instance'. 
	 */
	public static IDocumentInstanceService getDocumentInstanceService() {
		return Core.getService(IDocumentInstanceService.class);
	}
	
	/**
	 * Service manipulating feed/distribution information
	 */
	public static IFeedDistributionService getFeedDistributionService() {
		return Core.getService(IFeedDistributionService.class);
	}

	/**
	 * Filter service
	 */
	public static IFilterService getFilterService() {
		return Core.getService(IFilterService.class);
	}
	
	/**
	 * Format Number service
	 */
	public static IFormatNumberService getFormatNumberService() {
		return Core.getService(IFormatNumberService.class);
	}
	
	/**
	 * Formula service
	 */
	public static IFormulaService getFormulaService() {
		return Core.getService(IFormulaService.class);
	}
	
	/**
	 * Complex formula service
	 */
	public static IComplexFormulaService getComplexFormulaService() {
		return Core.getService(IComplexFormulaService.class);
	}
	
	/**
	 * HTML generation service
	 */
	public static IHtmlGenerationService getHtmlGenerationService() {
		return Core.getService(IHtmlGenerationService.class);
	}
	
	/**
	 * Navigation service
	 */
	public static INavigationService getNavigationService(){
		return Core.getService(INavigationService.class);
	}
	
	/**
	 * Property service
	 */
	public static IPropertyService getPropertyService(){
		return Core.getService(IPropertyService.class);
	}
	
	/**
	 * Report Engine output service
	 */
	public static IReportEngineOutputService getReportEngineOutputService(){
		return Core.getService(IReportEngineOutputService.class);
	}
	
	/**
	 * Report Map service
	 */
	public static IReportMapService getReportMapService(){
		return Core.getService(IReportMapService.class);
	}
	
	/**
	 * Report part service
	 */
	public static IReportPartService getReportPartService() {
		return Core.getService(IReportPartService.class);
	}
	
	/**
	 * Report spec service
	 */
	public static IReportSpecService getReportSpecService() {
		return Core.getService(IReportSpecService.class);
	}
	
	/**
	 * Visualization service
	 */
	public static IVisualizationService getVisualizationService() {
		return Core.getService(IVisualizationService.class);
	}
	
	/**
	 * Visualization tool service
	 */
	public static IVisualizationToolService getVisualizationToolService() {
		return Core.getService(IVisualizationToolService.class);
	}
	
	/**
	 * track data service
	 */
	public static ITrackDataService getTrackDataService(){
		return Core.getService(ITrackDataService.class);
	}
	
	
	//HELPER CLASS
	
	public static IClassicalTableService getClassicalTableHelper(){
		// The method name says helper, but the lookup key is IClassicalTableService; a caller gets
		// whatever Core has registered under that interface.
		return Core.getService(IClassicalTableService.class);
	}
	
	/**
	 * As with the classical table lookup, the key is ISliceNDiceService even though the method
	 * name says helper.
	 */
	public static ISliceNDiceService getSliceNDiceHelper() {
		return Core.getService(ISliceNDiceService.class);
	}

	public static IReportElementHelper getReportElementHelper() {
		return Core.getService(IReportElementHelper.class);
	}

	public static IReportBlockHelper getReportBlockHelper (){
		return Core.getService(IReportBlockHelper.class);
	}
	
	public static IBreakHelper getBreakHelper(){
		return Core.getService(IBreakHelper.class);
	}
	
	public static IUIBreakHelper getUIBreakHelper(){
		return Core.getService(IUIBreakHelper.class);
	}
	
	public static IRankingHelper getRankingHelper(){
		return Core.getService(IRankingHelper.class);
	}
	
	/**
	 * Each helper getter repeats the lookup on every call, so a caller that keeps the returned
	 * object keeps that instance even if Core later resolves another.
	 */
	public static ICalculationHelper getCalculationHelper(){
		return Core.getService(ICalculationHelper.class);
	}

	public static IDropHelper getDropHelper(){
		return Core.getService(IDropHelper.class);
	}

	public static ISectionHelper getSectionHelper(){
		return Core.getService(ISectionHelper.class);
	}

	public static IVisualizationPropertiesHelper getVisualizationPropertiesHelper(){
		return Core.getService(IVisualizationPropertiesHelper.class);
	}
	
	/**
	 * Resource Manager service
	 */
	public static IResourceManagerService getResourceManagerService() {
		return Core.getService(IResourceManagerService.class);
	}
	
	public static IReportDictionaryHelper getReportDictionaryHelper() {
		return Core.getService(IReportDictionaryHelper.class);
	}
	
	// CONTEXTUAL SERVICES
	
	public static FunctionContextualService getFunctionService(IContext context) {
		// The caller's IContext goes straight to the two-argument Core.getService with no null
		// check, so a null context gets whatever that overload does with it.
		return Core.getService(FunctionContextualService.class, context);
	}
	
	public static WorkspaceContextualService getWorkspaceService(IContext context) {
		return Core.getService(WorkspaceContextualService.class, context);
	}
	
	public static DictionaryContextualService getDictionaryService(IContext context) {
		return Core.getService(DictionaryContextualService.class, context);
	}
	
	public static DataProviderService getDataProviderService(IContext context) {
		// The lookup key is the DataProviderContextualService interface, but the result is
		// downcast to the concrete DataProviderService class. If Core returns an object of any
		// other class, the cast throws ClassCastException here rather than in the caller.
		return (DataProviderService)Core.getService(DataProviderContextualService.class, context);
	}
	
	public static ParameterService getParameterService(IContext context) {
		// Same pattern as the data provider lookup: the object found under
		// ParameterContextualService must be a ParameterService, or the cast throws
		// ClassCastException.
		return (ParameterService)Core.getService(ParameterContextualService.class, context);
	}
	
	
	/**
	 * Although it sits after the contextual section, this lookup takes no IContext and uses the
	 * one-argument overload.
	 */
	public static IChangeSourceService getChangeSourceService() {
		return Core.getService(IChangeSourceService.class);
	}
	
	/**
	 * Report Engine Drill service
	 */
	public static IReportEngineDrillService getReportEngineDrillService(){
		return Core.getService(IReportEngineDrillService.class);
	}
	
	public static IColorPaletteService getColorPaletteService(){
		return Core.getService(IColorPaletteService.class);
	}
	
	public static IMarkerPaletteService getMarkerPaletteService(){
		return Core.getService(IMarkerPaletteService.class);
	}
	
	/**
	 * IRSElementNamingService has no import, so it resolves from this package like the other
	 * unimported interfaces.
	 */
	public static IRSElementNamingService getRSElementNamingService(){
		return Core.getService(IRSElementNamingService.class);
	}
	
	public static ICreateDefaultReportService getCreateDefaultReportService(){
		return Core.getService(ICreateDefaultReportService.class);
	}

	public static IShowHideHelper getShowHideHelper(){
		return Core.getService(IShowHideHelper.class);
	}
	
	public static ICompatibleObjectsHelper getCompatibleObjectsHelper(){
		return Core.getService(ICompatibleObjectsHelper.class);
	}

	public static IStrippedQueryHelper getStrippedQueryHelper(){
		return Core.getService(IStrippedQueryHelper.class);
	}

	/**
	 * IStorageManagerService comes from the core SDK package rather than the report services
	 * package, but the lookup is done the same way with no context.
	 */
	public static IStorageManagerService getStorageManagerService(){
		return Core.getService(IStorageManagerService.class);
	}
	
	/**
	 * Css service
	 */
	public static ICssService getCssService(){
		return Core.getService(ICssService.class);
	}

}
