/*
 * Binds the report engine's service and helper interfaces to their implementation classes in one
 * Guice module. configure links each interface to one class with an eager singleton binding.
 * Building the injector therefore constructs one instance of every listed class and hands that
 * same instance to every place that injects the interface. The module holds no state of its own;
 * RebeanConfigurator adds it, and later lookups of these interfaces go through the injector built
 * from it.
 */
package com.torvevia.rebean.wi.impl.config;

import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.AxisExpressionsReorderServiceImpl;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.ExpandCollapseServiceImpl;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaService;
import com.torvevia.rebean.wi.impl.services.BreakServiceImpl;
import com.torvevia.rebean.wi.impl.services.ComplexFormulaService;
import com.torvevia.rebean.wi.impl.services.ConfigurationServiceImpl;
import com.torvevia.rebean.wi.impl.services.CssServiceImpl;
import com.torvevia.rebean.wi.impl.services.DocumentInstanceManagementServiceImpl;
import com.torvevia.rebean.wi.impl.services.DocumentInstanceServiceImpl;
import com.torvevia.rebean.wi.impl.services.DocumentLoadingServiceImpl;
import com.torvevia.rebean.wi.impl.services.ExportContainerServiceImpl;
import com.torvevia.rebean.wi.impl.services.FeedDistributionServiceImpl;
import com.torvevia.rebean.wi.impl.services.FilterServiceImpl;
import com.torvevia.rebean.wi.impl.services.FormatNumberServiceImpl;
import com.torvevia.rebean.wi.impl.services.HtmlGenerationServiceImpl;
import com.torvevia.rebean.wi.impl.services.IDocumentLoadingService;
import com.torvevia.rebean.wi.impl.services.IPageService;
import com.torvevia.rebean.wi.impl.services.ITemporaryStorageService;
import com.torvevia.rebean.wi.impl.services.MarkerPaletteServiceImpl;
import com.torvevia.rebean.wi.impl.services.NavigationServiceImpl;
import com.torvevia.rebean.wi.impl.services.PageServiceImpl;
import com.torvevia.rebean.wi.impl.services.PaletteServiceImpl;
import com.torvevia.rebean.wi.impl.services.PropertyServiceImpl;
import com.torvevia.rebean.wi.impl.services.RSElementPropertyService;
import com.torvevia.rebean.wi.impl.services.RankingServiceImpl;
import com.torvevia.rebean.wi.impl.services.ReportEngineDrillServiceImpl;
import com.torvevia.rebean.wi.impl.services.ReportEngineOutputServiceImpl;
import com.torvevia.rebean.wi.impl.services.ReportMapServiceImpl;
import com.torvevia.rebean.wi.impl.services.ReportPartServiceImpl;
import com.torvevia.rebean.wi.impl.services.ReportSpecServiceImpl;
import com.torvevia.rebean.wi.impl.services.ResourceManagerServiceImpl;
import com.torvevia.rebean.wi.impl.services.TemporaryStorageServiceImpl;
import com.torvevia.rebean.wi.impl.services.TrackDataServiceImpl;
import com.torvevia.rebean.wi.impl.services.VisualizationServiceImpl;
import com.torvevia.rebean.wi.impl.services.VisualizationStyleServiceImpl;
import com.torvevia.rebean.wi.impl.services.VisualizationToolServiceImpl;
import com.torvevia.rebean.wi.services.IAxisExpressionsReorderService;
import com.torvevia.rebean.wi.services.IBreakService;
import com.torvevia.rebean.wi.services.IColorPaletteService;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IConfigurationService;
import com.torvevia.rebean.wi.services.ICssService;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IExpandCollapseService;
import com.torvevia.rebean.wi.services.IExportContainerService;
import com.torvevia.rebean.wi.services.IFeedDistributionService;
import com.torvevia.rebean.wi.services.IFilterService;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IHtmlGenerationService;
import com.torvevia.rebean.wi.services.IMarkerPaletteService;
import com.torvevia.rebean.wi.services.INavigationService;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.rebean.wi.services.IRSElementPropertyService;
import com.torvevia.rebean.wi.services.IRankingService;
import com.torvevia.rebean.wi.services.IReportEngineDrillService;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.services.IReportMapService;
import com.torvevia.rebean.wi.services.IReportPartService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.services.IResourceManagerService;
import com.torvevia.rebean.wi.services.ITrackDataService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.rebean.wi.services.IVisualizationStyleService;
import com.torvevia.rebean.wi.services.IVisualizationToolService;
import com.torvevia.rebean.wi.toolbox.impl.services.BreakHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.CalculationHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.ChangeSourceServiceImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.ClassicalTableService;
import com.torvevia.rebean.wi.toolbox.impl.services.CompatibleObjectsHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.CreateDefaultReportServiceImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.DropHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.FreezeHeaderServiceImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.LightReportStructureServiceImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.RSElementNamingServiceImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.RankingHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.ReportBlockHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.ReportDictionaryHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.ReportElementHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.ReportHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.SectionHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.ShowHideHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.SliceNDiceServiceImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.StrippedQueryHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.UIBreakHelperImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.VisualizationConfigurationServiceImpl;
import com.torvevia.rebean.wi.toolbox.impl.services.VisualizationPropertiesHelperImpl;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.ICalculationHelper;
import com.torvevia.rebean.wi.toolbox.services.IChangeSourceService;
import com.torvevia.rebean.wi.toolbox.services.IClassicalTableService;
import com.torvevia.rebean.wi.toolbox.services.ICompatibleObjectsHelper;
import com.torvevia.rebean.wi.toolbox.services.ICreateDefaultReportService;
import com.torvevia.rebean.wi.toolbox.services.IDropHelper;
import com.torvevia.rebean.wi.toolbox.services.IFreezeHeaderService;
import com.torvevia.rebean.wi.toolbox.services.ILightReportStructureService;
import com.torvevia.rebean.wi.toolbox.services.IRSElementNamingService;
import com.torvevia.rebean.wi.toolbox.services.IRankingHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportDictionaryHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportHelper;
import com.torvevia.rebean.wi.toolbox.services.ISectionHelper;
import com.torvevia.rebean.wi.toolbox.services.IShowHideHelper;
import com.torvevia.rebean.wi.toolbox.services.ISliceNDiceService;
import com.torvevia.rebean.wi.toolbox.services.IStrippedQueryHelper;
import com.torvevia.rebean.wi.toolbox.services.IUIBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.IVisualizationConfigurationService;
import com.torvevia.rebean.wi.toolbox.services.IVisualizationPropertiesHelper;
import com.google.inject.AbstractModule;

/**
 * Public, unlike the request module, so it can be installed from outside this package. Each
 * interface appears in exactly one binding here; binding one of them to a different class in
 * another installed module makes injector creation fail with a duplicate-binding error.
 */
public class RebeanServicesModule extends AbstractModule
{
	
	/**
	 * Guice applies these bindings as one set when the injector is built, so neither the order of
	 * the lines nor the blank-line groups decide anything. Each implementation's dependencies on
	 * other interfaces in this list are resolved by the injector whatever line they sit on.
	 */
	@Override
	protected void configure() 
	{
		// asEagerSingleton constructs the instance while the injector is being created, even in
		// Guice's development stage. A constructor that throws, or that needs an unbound type,
		// therefore stops startup with a CreationException instead of failing at first use.
		bind( IAxisExpressionsReorderService.class ).to( AxisExpressionsReorderServiceImpl.class ).asEagerSingleton();
		bind( IBreakHelper.class ).to( BreakHelperImpl.class ).asEagerSingleton();
		// The singleton scope sits on the interface binding: code that injects BreakServiceImpl
		// directly instead of IBreakService gets a separate unscoped instance, unless that class
		// carries its own scope annotation. The same holds for every implementation class in this
		// list.
		bind( IBreakService.class ).to( BreakServiceImpl.class ).asEagerSingleton();
		// ClassicalTableService, FormulaService, ComplexFormulaService and
		// RSElementPropertyService lack the Impl suffix, so the link from interface to class
		// cannot be found by a name pattern; this list is where to look it up.
		bind( IClassicalTableService.class ).to( ClassicalTableService.class ).asEagerSingleton();
		// The names differ here: the color palette interface is served by PaletteServiceImpl,
		// which is bound to no other interface.
		bind( IColorPaletteService.class ).to( PaletteServiceImpl.class ).asEagerSingleton();
		bind( IConfigurationService.class ).to( ConfigurationServiceImpl.class ).asEagerSingleton();
		bind( IDocumentInstanceManagementService.class ).to( DocumentInstanceManagementServiceImpl.class ).asEagerSingleton();
		// Each singleton is shared by every caller of this injector, so any fields an
		// implementation keeps are shared across all the documents and requests that reach it.
		bind( IDocumentInstanceService.class ).to( DocumentInstanceServiceImpl.class ).asEagerSingleton();
		// IDocumentLoadingService, like IPageService and ITemporaryStorageService, is imported
		// from the impl.services package rather than the public services package, so these three
		// contracts sit beside their implementations.
		bind( IDocumentLoadingService.class ).to( DocumentLoadingServiceImpl.class ).asEagerSingleton();
		bind( IExpandCollapseService.class ).to( ExpandCollapseServiceImpl.class ).asEagerSingleton();
		bind( IExportContainerService.class ).to( ExportContainerServiceImpl.class ).asEagerSingleton();
		bind( IFeedDistributionService.class ).to( FeedDistributionServiceImpl.class ).asEagerSingleton();
		bind( IFilterService.class ).to( FilterServiceImpl.class ).asEagerSingleton();
		bind( IFormatNumberService.class ).to( FormatNumberServiceImpl.class ).asEagerSingleton();
		// FormulaService and ComplexFormulaService are separate classes behind separate
		// interfaces, so they become two distinct singletons; neither binding makes one an alias
		// of the other.
		bind( IFormulaService.class ).to( FormulaService.class ).asEagerSingleton();
		bind( IComplexFormulaService.class ).to( ComplexFormulaService.class ).asEagerSingleton();		
		bind( IHtmlGenerationService.class ).to( HtmlGenerationServiceImpl.class ).asEagerSingleton();
		bind( INavigationService.class ).to( NavigationServiceImpl.class ).asEagerSingleton();
		bind( IPropertyService.class ).to( PropertyServiceImpl.class ).asEagerSingleton();
		bind( IRankingService.class ).to( RankingServiceImpl.class ).asEagerSingleton();
		// Toolbox helpers and core services share this injector, so a helper can inject a service
		// interface and the reverse, and both kinds get the same eager singleton lifetime.
		bind( IReportBlockHelper.class ).to( ReportBlockHelperImpl.class ).asEagerSingleton();
		bind( IReportDictionaryHelper.class ).to( ReportDictionaryHelperImpl.class ).asEagerSingleton();
		bind( IReportElementHelper.class ).to( ReportElementHelperImpl.class ).asEagerSingleton();
		bind( IReportEngineDrillService.class ).to( ReportEngineDrillServiceImpl.class ).asEagerSingleton();
		bind( IReportEngineOutputService.class ).to( ReportEngineOutputServiceImpl.class ).asEagerSingleton();
		bind( IReportMapService.class ).to( ReportMapServiceImpl.class ).asEagerSingleton();
		bind( IReportPartService.class ).to( ReportPartServiceImpl.class ).asEagerSingleton();
		bind( IReportSpecService.class ).to( ReportSpecServiceImpl.class ).asEagerSingleton();
		bind( IResourceManagerService.class ).to( ResourceManagerServiceImpl.class ).asEagerSingleton();
		bind( IRSElementPropertyService.class ).to( RSElementPropertyService.class ).asEagerSingleton();
		bind( ISectionHelper.class ).to( SectionHelperImpl.class ).asEagerSingleton();
		bind( ISliceNDiceService.class ).to( SliceNDiceServiceImpl.class ).asEagerSingleton();
		bind( IStrippedQueryHelper.class ).to( StrippedQueryHelperImpl.class ).asEagerSingleton();
		// Its single instance is the one every injection point sees, so anything held in its
		// fields stays visible to all of them for the life of the injector.
		bind( ITemporaryStorageService.class ).to( TemporaryStorageServiceImpl.class ).asEagerSingleton();
		bind( ITrackDataService.class ).to( TrackDataServiceImpl.class ).asEagerSingleton();
		bind( IUIBreakHelper.class ).to( UIBreakHelperImpl.class ).asEagerSingleton();
		bind( IVisualizationPropertiesHelper.class ).to( VisualizationPropertiesHelperImpl.class ).asEagerSingleton();
		bind( IVisualizationService.class ).to( VisualizationServiceImpl.class ).asEagerSingleton();
		// Removing any of these bindings leaves its interface unbound. Guice cannot bind a plain
		// interface just in time, so unless the interface names a default implementation through
		// an annotation, every class that injects it fails when the injector is created.
		bind( IVisualizationToolService.class ).to( VisualizationToolServiceImpl.class ).asEagerSingleton();
		
		// The blank lines only group the bindings; the helpers below are bound exactly like those
		// above, with one eager singleton each.
		bind( IRankingHelper.class ).to( RankingHelperImpl.class ).asEagerSingleton();
		bind( IMarkerPaletteService.class ).to( MarkerPaletteServiceImpl.class ).asEagerSingleton();
		bind( ICalculationHelper.class ).to( CalculationHelperImpl.class ).asEagerSingleton();
		bind( IDropHelper.class ).to( DropHelperImpl.class ).asEagerSingleton();
		bind( ICreateDefaultReportService.class ).to( CreateDefaultReportServiceImpl.class ).asEagerSingleton();
		bind( IRSElementNamingService.class ).to( RSElementNamingServiceImpl.class ).asEagerSingleton();
		bind( IShowHideHelper.class ).to( ShowHideHelperImpl.class ).asEagerSingleton();
		bind( ICompatibleObjectsHelper.class ).to( CompatibleObjectsHelperImpl.class ).asEagerSingleton();
		bind( IReportHelper.class ).to( ReportHelperImpl.class ).asEagerSingleton();
		bind( IPageService.class ).to( PageServiceImpl.class ).asEagerSingleton();
		bind( ICssService.class ).to( CssServiceImpl.class ).asEagerSingleton();
		bind( IVisualizationStyleService.class ).to( VisualizationStyleServiceImpl.class ).asEagerSingleton();
		bind( IVisualizationConfigurationService.class ).to( VisualizationConfigurationServiceImpl.class ).asEagerSingleton();
		
		// A new service is added with one more line of the same form, interface first, then
		// implementation. The implementation must offer a constructor Guice can use, either a
		// no-argument one or one annotated with @Inject.
		bind( IChangeSourceService.class ).to( ChangeSourceServiceImpl.class ).asEagerSingleton();
		bind( IFreezeHeaderService.class ).to( FreezeHeaderServiceImpl.class ).asEagerSingleton();
		bind( ILightReportStructureService.class ).to( LightReportStructureServiceImpl.class ).asEagerSingleton();
	}

}
