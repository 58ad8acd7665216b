/*
 * Wires report-spec interfaces to Guice providers, so that injecting one of these interfaces
 * yields an object built from a tag string and a wrapper or handler class. Four kinds of binding
 * appear. Internal design-element interfaces go to a ROMProvider holding only a tag. Report-spec
 * interfaces go either to a SingleWrapperProvider holding a tag and a wrapper class, or to a
 * ComplexWrapperProvider holding a tag and a handler class shared by several interfaces. A few
 * formatting and visualization interfaces are bound straight to implementation classes. Many tags
 * are reused across bindings, so the bound interface, not the tag, is what tells the bindings
 * apart.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.common.util.wrapper.defaults.AbstractComplexObjectWrapperHandler;
import com.torvevia.rebean.wi.impl.model.env.format.CustomFormatNumberImpl;
import com.torvevia.rebean.wi.impl.model.env.format.FormatNumberImpl;
import com.torvevia.rebean.wi.impl.reportspec.alerter.AlerterActionWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.alerter.AlerterConditionWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.alerter.RSAlerter;
import com.torvevia.rebean.wi.impl.reportspec.alerter.RSAlerterItem;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.Break;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.EmptinessCondition;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.Sort;
import com.torvevia.rebean.wi.impl.reportspec.datablock.filter.DrillFilter;
import com.torvevia.rebean.wi.impl.reportspec.datablock.filter.FilterWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.datablock.ranking.Ranking;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.PageFormat;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.PageMargins;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.PageScaling;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.PageSettingWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.PaddingImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.ReportElementWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RowColumnSettingWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.FeedExpressionImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.BitmapColorBackgroundImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.ColorBackgroundImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.EmptyBackgroundImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.SkinImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.StyleFont;
import com.torvevia.rebean.wi.impl.reportspec.style.StyleWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.style.UrlImageImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.border.BottomBorderImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.border.LeftBorderImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.border.RightBorderImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.border.TopBorderImpl;
import com.torvevia.rebean.wi.internal.rom.IAlerterDict;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataBreak;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataContextAttachment;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataFilter;
import com.torvevia.rebean.wi.internal.rom.IDataReport;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IPageDict;
import com.torvevia.rebean.wi.internal.rom.IPluginInfo;
import com.torvevia.rebean.wi.internal.rom.IStyle;
import com.torvevia.rebean.wi.internal.rom.IStyleDict;
import com.torvevia.rebean.wi.model.engine.format.ICustomFormatNumber;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IBitmapColorBackground;
import com.torvevia.rebean.wi.model.reportspec.IBorder;
import com.torvevia.rebean.wi.model.reportspec.IColorBackground;
import com.torvevia.rebean.wi.model.reportspec.IColumnSetting;
import com.torvevia.rebean.wi.model.reportspec.IDictPageSetting;
import com.torvevia.rebean.wi.model.reportspec.IDictStyle;
import com.torvevia.rebean.wi.model.reportspec.IDictionaryExpressionFilter;
import com.torvevia.rebean.wi.model.reportspec.IEmptinessCondition;
import com.torvevia.rebean.wi.model.reportspec.IEmptyBackground;
import com.torvevia.rebean.wi.model.reportspec.IFilterContainer;
import com.torvevia.rebean.wi.model.reportspec.IFont;
import com.torvevia.rebean.wi.model.reportspec.IPadding;
import com.torvevia.rebean.wi.model.reportspec.IPageFormat;
import com.torvevia.rebean.wi.model.reportspec.IPageMargins;
import com.torvevia.rebean.wi.model.reportspec.IPageScaling;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterActionCell;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterActionStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterComplexCondition;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterItem;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterSimpleCondition;
import com.torvevia.rebean.wi.model.reportspec.IRSAlternateStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportExtension;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.rebean.wi.model.reportspec.IReportSpecElement;
import com.torvevia.rebean.wi.model.reportspec.IRowSetting;
import com.torvevia.rebean.wi.model.reportspec.ISkinBackground;
import com.torvevia.rebean.wi.model.reportspec.IUrlImageBackground;
import com.torvevia.rebean.wi.model.reportspec.drill.IDrillFilter;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeedExpression;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.toolbox.impl.model.CreateDefaultPropertiesImpl;
import com.torvevia.rebean.wi.toolbox.model.ICreateDefaultProperties;
import com.google.inject.AbstractModule;

/**
 * Guice module with no fields of its own; all of its state is the set of bindings recorded when
 * the injector calls configure. The three private helpers keep each binding to a single line of
 * interface, tag and implementing class.
 */
public class ReportSpecModule extends AbstractModule {
    /**
     * Guice rejects a second binding of the same interface when the injector is created, so each
     * interface here may appear only once, even where several interfaces share one tag or one
     * handler class.
     */
    @Override
    protected void configure() {
        // Low-level design-element interfaces: each gets its own ROMProvider carrying the tag.
        // ICell and IStyle use the same tags as IRSCell, IPadding and the style wrappers below,
        // which shows that a tag is not a unique key.
        bindToROM(IDataAxis.class, "wi.tag.dataaxis");
        bindToROM(IDataBreak.class, "wi.tag.databreak");
        bindToROM(IDataSpec.class, "wi.tag.dataspec");
        bindToROM(IPluginInfo.class, "wi.tag.pluginfo");
        bindToROM(IDataContext.class, "wi.tag.datacontext");
        bindToROM(IDataContextAttachment.class, "wi.tag.datacontextattachment");
        bindToROM(IDataExpression.class, "wi.tag.dataexpression");
        bindToROM(IDataBlock.class, "wi.tag.datablock");
        bindToROM(IDataFilter.class, "wi.tag.datafilter");
        bindToROM(IDataReport.class, "wi.tag.datareport");
        bindToROM(IDataEmptinessCondition.class, "wi.tag.emptinesscondition");
        bindToROM(IAxis.class, "wi.tag.axis");
        bindToROM(IPageDict.class, "wi.tag.pagedict");
        bindToROM(IAlerterDict.class, "wi.tag.alerterdict");
        bindToROM(IStyleDict.class, "wi.tag.styledict");
        bindToROM(ICell.class, "wi.tag.cell");
        bindToROM(IStyle.class, "wi.tag.style");

        /**************************************
         *          Wrapper handlers
         **************************************/

        bindToComplexWrapper(IRSCell.class, "wi.tag.cell", ReportElementWrapperHandler.class);
        // Nine report-element interfaces, IRSCell through IRSPageZone, share
        // ReportElementWrapperHandler and differ only in their tag. A new element type of this
        // family needs a new line here with its own interface and tag.
        bindToComplexWrapper(IRSVTable.class, "wi.tag.vtable", ReportElementWrapperHandler.class);
        bindToComplexWrapper(IRSHTable.class, "wi.tag.htable", ReportElementWrapperHandler.class);
        bindToComplexWrapper(IRSXTable.class, "wi.tag.xtable", ReportElementWrapperHandler.class);
        bindToComplexWrapper(IRSForm.class, "wi.tag.form", ReportElementWrapperHandler.class);
        bindToComplexWrapper(IRSSection.class, "wi.tag.section", ReportElementWrapperHandler.class);
        bindToComplexWrapper(IRSWob.class, "wi.tag.wob", ReportElementWrapperHandler.class);
        bindToComplexWrapper(IRSBag.class, "wi.tag.bag", ReportElementWrapperHandler.class);
        bindToComplexWrapper(IRSPageZone.class, "wi.tag.pagezone", ReportElementWrapperHandler.class);
        // IRSVisualization and IRSReportExtension both use "wi.tag.xelement", but each gets a
        // different nested handler class. The two providers are told apart only by the handler
        // class and by the interface that is injected.
        bindToComplexWrapper(IRSVisualization.class, "wi.tag.xelement",
                ReportElementWrapperHandler.NewRSVisualizationHandler.class);
        bindToComplexWrapper(IRSReportExtension.class, "wi.tag.xelement",
                ReportElementWrapperHandler.NewSimpleRSXElementHandler.class);
        // The report root is a simple wrapper: its provider receives the concrete RSReport class
        // rather than a shared handler.
        bindToSimpleWrapper(IRSReport.class, "wi.tag.report", RSReport.class);

        // Filter leaves and filter nodes share FilterWrapperHandler under different tags. The
        // drill filter is instead bound to its own DrillFilter wrapper class.
        bindToComplexWrapper(IDictionaryExpressionFilter.class, "wi.tag.datafilterleaf",
                FilterWrapperHandler.class);
        bindToComplexWrapper(IFilterContainer.class, "wi.tag.datafilternode", FilterWrapperHandler.class);
        bindToSimpleWrapper(IDrillFilter.class, "wi.tag.datadrillfilter", DrillFilter.class);

        // Row and column settings share RowColumnSettingWrapperHandler, with the tag as the only
        // difference between the two bindings.
        bindToComplexWrapper(IColumnSetting.class, "wi.tag.column", RowColumnSettingWrapperHandler.class);
        bindToComplexWrapper(IRowSetting.class, "wi.tag.row", RowColumnSettingWrapperHandler.class);

        // Ranking, break, sort and emptiness condition are simple wrappers. IEmptinessCondition
        // uses the same tag as the IDataEmptinessCondition ROM binding, pairing the report-spec
        // view with the design-element view of the same tag.
        bindToSimpleWrapper(IRanking.class, "wi.tag.dataranking", Ranking.class);
        bindToSimpleWrapper(IAxisBreak.class, "wi.tag.break", Break.class);
        bindToSimpleWrapper(IAxisSort.class, "wi.tag.datasort", Sort.class);
        bindToSimpleWrapper(IEmptinessCondition.class, "wi.tag.emptinesscondition", EmptinessCondition.class);

        // Alerter and alerter item use concrete wrapper classes. The simple and complex conditions
        // share one handler, and the cell and style actions share another.
        bindToSimpleWrapper(IRSAlerter.class, "wi.tag.alerter", RSAlerter.class);
        bindToSimpleWrapper(IRSAlerterItem.class, "wi.tag.alerteritem", RSAlerterItem.class);
        bindToComplexWrapper(IRSAlerterSimpleCondition.class, "wi.tag.dataalerter.simplecond",
                AlerterConditionWrapperHandler.class);
        bindToComplexWrapper(IRSAlerterComplexCondition.class, "wi.tag.dataalerter.complexcond",
                AlerterConditionWrapperHandler.class);
        bindToComplexWrapper(IRSAlerterActionCell.class, "wi.tag.alerteractioncell",
                AlerterActionWrapperHandler.class);
        bindToComplexWrapper(IRSAlerterActionStyle.class, "wi.tag.alerteractionstyle",
                AlerterActionWrapperHandler.class);

        // Dict
        bindToComplexWrapper(IDictPageSetting.class, "wi.tag.page", PageSettingWrapperHandler.class);
        // IDictStyle and IRSAlternateStyle share StyleWrapperHandler under different tags.
        // IDictStyle's tag matches the IStyle ROM binding above.
        bindToComplexWrapper(IDictStyle.class, "wi.tag.style", StyleWrapperHandler.class);
        bindToComplexWrapper(IRSAlternateStyle.class, "wi.tag.alternatestyle", StyleWrapperHandler.class);

        // design
        bindToSimpleWrapper(IPadding.class, "wi.tag.cell", PaddingImpl.class);
        // Three simple wrappers read the same "wi.tag.page" tag, one each for format, scaling and
        // margins. IDictPageSetting above is bound to that tag too, through a handler.
        bindToSimpleWrapper(IPageFormat.class, "wi.tag.page", PageFormat.class);
        bindToSimpleWrapper(IPageScaling.class, "wi.tag.page", PageScaling.class);
        bindToSimpleWrapper(IPageMargins.class, "wi.tag.page", PageMargins.class);

        // styles
        bindToSimpleWrapper(IFont.class, "wi.tag.style", StyleFont.class);
        // Every style binding from here to the backgrounds uses "wi.tag.style" and differs only in
        // interface and class. Requesting plain IBorder and requesting ILeftBorder both go to
        // LeftBorderImpl, so the two yield the same wrapper type.
        bindToSimpleWrapper(IBorder.class, "wi.tag.style", LeftBorderImpl.class);
        bindToSimpleWrapper(IBorder.ITopBorder.class, "wi.tag.style", TopBorderImpl.class);
        bindToSimpleWrapper(IBorder.ILeftBorder.class, "wi.tag.style", LeftBorderImpl.class);
        bindToSimpleWrapper(IBorder.IBottomBorder.class, "wi.tag.style", BottomBorderImpl.class);
        bindToSimpleWrapper(IBorder.IRightBorder.class, "wi.tag.style", RightBorderImpl.class);
        // Five background interfaces (color, skin, URL image, bitmap color and empty), each bound
        // to its own implementation on the style tag.
        bindToSimpleWrapper(IColorBackground.class, "wi.tag.style", ColorBackgroundImpl.class);
        bindToSimpleWrapper(ISkinBackground.class, "wi.tag.style", SkinImpl.class);
        bindToSimpleWrapper(IUrlImageBackground.class, "wi.tag.style", UrlImageImpl.class);
        bindToSimpleWrapper(IBitmapColorBackground.class, "wi.tag.style", BitmapColorBackgroundImpl.class);
        bindToSimpleWrapper(IEmptyBackground.class, "wi.tag.style", EmptyBackgroundImpl.class);

        // Plain Guice bindings with no tag and no provider: Guice constructs the implementation
        // class itself, so it needs a constructor Guice can inject.
        bind(ICreateDefaultProperties.class).to(CreateDefaultPropertiesImpl.class);

        bind(IFormatNumber.class).to(FormatNumberImpl.class);
        bind(ICustomFormatNumber.class).to(CustomFormatNumberImpl.class);

        // The feed-expression binding follows the same plain pattern. Like the two number-format
        // bindings above it, it sits outside the ROM and wrapper mechanism.
        bind(IFeedExpression.class).to(FeedExpressionImpl.class);
    }

    /**
     * One ROMProvider instance is created per call, during configure, holding the tag. The generic
     * bound limits the helper to IDesignElement subtypes, which keeps report-spec interfaces out
     * of it at compile time.
     */
    private <T extends IDesignElement> void bindToROM(Class<T> clazz, String romTag) {
        bind(clazz).toProvider(new ROMProvider<>(romTag));
    }

    /**
     * T is the injected report-spec interface. K is a self-typed wrapper over design element S,
     * and clazz may be any subclass of K. The provider is built once here with the tag and the
     * class.
     */
    private <T extends IReportSpecElement, S extends IDesignElement, K extends AbstractROMElementWrapper<S, K>> void bindToSimpleWrapper(Class<T> type,
            String romTag, Class<? extends K> clazz) {
        bind(type).toProvider(new SingleWrapperProvider<>(romTag, clazz));
    }

    /**
     * Same type parameters as the simple helper, but the provider receives a handler class typed
     * on the wrapper K rather than a wrapper class. This lets one handler class, such as
     * ReportElementWrapperHandler, serve several interfaces while each binding still gets its own
     * provider instance and tag.
     */
    private <T extends IReportSpecElement, S extends IDesignElement, K extends AbstractROMElementWrapper<S, K>> void bindToComplexWrapper(Class<T> type,
            String romTag, Class<? extends AbstractComplexObjectWrapperHandler<K>> handlerClass) {
        bind(type).toProvider(new ComplexWrapperProvider<>(romTag, handlerClass));
    }
}
