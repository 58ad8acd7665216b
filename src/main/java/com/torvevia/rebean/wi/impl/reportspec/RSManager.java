/*
 * Static front end that turns design elements into wrapper objects and converters, and creates or
 * clones design elements. Every wrapper and converter lookup goes through one
 * DefaultObjectWrapperKeyManager. It is built once at class load from a ReBeanCreationHandler as
 * the IInstancier and a ROMCacher as the IWrapperCache. Handler-based lookups let a handler class
 * choose the concrete wrapper for an element, while the simple variants take the wrapper class
 * directly. getExportableElement maps a supported element to its exportable wrapper by interface
 * type, and clone copies an element and then normalizes cache state on the copy.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.common.util.objectconverter.ObjectConverter;
import com.torvevia.rebean.common.util.wrapper.IWrapperCache;
import com.torvevia.rebean.common.util.wrapper.defaults.AbstractComplexObjectWrapperHandler;
import com.torvevia.rebean.common.util.wrapper.defaults.DefaultObjectWrapperKeyManager;
import com.torvevia.rebean.common.util.wrapper.defaults.IInstancier;
import com.torvevia.rebean.wi.impl.factory.ReBeanCreationHandler;
import com.torvevia.rebean.wi.impl.reportspec.alerter.AbstractAlerterAction;
import com.torvevia.rebean.wi.impl.reportspec.alerter.AbstractAlerterCondition;
import com.torvevia.rebean.wi.impl.reportspec.alerter.AlerterActionWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.alerter.AlerterConditionWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.alerter.AlerterDictionary;
import com.torvevia.rebean.wi.impl.reportspec.alerter.AlerterStyle;
import com.torvevia.rebean.wi.impl.reportspec.alerter.AlerterStyleWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.alerter.RSAlerter;
import com.torvevia.rebean.wi.impl.reportspec.alerter.RSAlerterItem;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.ROMCacher;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.Break;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.EmptinessCondition;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.RSAxis;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.Sort;
import com.torvevia.rebean.wi.impl.reportspec.datablock.filter.AbstractFilterNode;
import com.torvevia.rebean.wi.impl.reportspec.datablock.filter.DrillFilter;
import com.torvevia.rebean.wi.impl.reportspec.datablock.filter.FilterWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.datablock.ranking.Ranking;
import com.torvevia.rebean.wi.impl.reportspec.importexport.RSExportContainer;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.AbstractPageSetting;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.DictPageSetting;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.PageSettingDictionary;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.PageSettingWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.AbstractRSReportElement;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.ReportElementWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RowColumnSettingWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.style.AbstractStyle;
import com.torvevia.rebean.wi.impl.reportspec.style.AlternateStyle;
import com.torvevia.rebean.wi.impl.reportspec.style.DictStyle;
import com.torvevia.rebean.wi.impl.reportspec.style.StyleDictionary;
import com.torvevia.rebean.wi.impl.reportspec.style.StyleWrapperHandler;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IAlerter;
import com.torvevia.rebean.wi.internal.rom.IAlerterAction;
import com.torvevia.rebean.wi.internal.rom.IAlerterDict;
import com.torvevia.rebean.wi.internal.rom.IAlerterItem;
import com.torvevia.rebean.wi.internal.rom.IAlternateStyle;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IColumn;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterCondition;
import com.torvevia.rebean.wi.internal.rom.IDataDrillFilter;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataFilterComponent;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.internal.rom.IDataSort;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IExportContainer;
import com.torvevia.rebean.wi.internal.rom.IPage;
import com.torvevia.rebean.wi.internal.rom.IPageDict;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.IRow;
import com.torvevia.rebean.wi.internal.rom.IStyle;
import com.torvevia.rebean.wi.internal.rom.IStyleDict;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;
import com.torvevia.rebean.wi.model.reportspec.IExportable;
import com.torvevia.sdk.core.Core;

public class RSManager {

    /**
     * Shared by all callers, so repeated lookups for one element go through the same wrapper
     * cache.
     */
    private static final DefaultObjectWrapperKeyManager keymanager;

    static {
        IInstancier creator = new ReBeanCreationHandler();
        IWrapperCache cacher = new ROMCacher();
        keymanager = new DefaultObjectWrapperKeyManager(creator, cacher);
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private RSManager(){
    }

    private static DefaultObjectWrapperKeyManager getKeyManager(){
        return keymanager;
    }

    /**
     * The handler class decides which wrapper subtype S is built for wrapped; the key manager and
     * its cache supply the instance.
     */
    public static <T extends IDesignElement,S extends AbstractROMElementWrapper<T,S>>S getWrapper(Class<? extends AbstractComplexObjectWrapperHandler<S>> handlerClass,T wrapped){
        return getKeyManager().getWrapper(handlerClass, wrapped);
    }
    
    /**
     * The new element is bound to session with changeElementSession before it is returned.
     */
    public static <T extends IDesignElement>T createROMObject(Class<T> clazz, IDocumentSession session){
    	T element = Core.create(clazz);
    	session.changeElementSession(element);
    	return element;
    }

    /**
     * Unlike getWrapper, the wrapper class is named directly and no handler chooses a subtype.
     */
    public static <T extends IDesignElement,S extends AbstractROMElementWrapper<T,S>> S getSimpleWrapper(Class<? extends S> s,T wrapped){
        return getKeyManager().getSimpleWrapper(s,wrapped);
    }

    /**
     * Returns an ObjectConverter from T to S backed by the same key manager and handler lookup as
     * getWrapper.
     */
    public static <T extends IDesignElement,S extends AbstractROMElementWrapper<T,S>> ObjectConverter<T,S> getConverter(Class<? extends AbstractComplexObjectWrapperHandler<S>> handlerClass){
        return getKeyManager().getConverter(handlerClass);
    }


    /**
     * Converter counterpart of getSimpleWrapper, keyed by the wrapper class itself.
     */
    public static <T extends IDesignElement,S extends AbstractROMElementWrapper<T,S>> ObjectConverter<T,S> getSimpleConverter(Class<S> s){
        return getKeyManager().getSimpleConverter(s);
    }



    public static AbstractRSReportElement getElement(IReportElement ielement){
        return getWrapper(ReportElementWrapperHandler.class,ielement);
    }

    public static AbstractFilterNode getFilter(IDataFilterComponent icomponent){
        return getWrapper(FilterWrapperHandler.class,icomponent);
    }

    public static AbstractPageSetting getPageSetting(IProperties iprop){
        return getWrapper(PageSettingWrapperHandler.class,iprop);
    }

    public static AbstractStyle getStyle(IProperties iprop){
        return getWrapper(StyleWrapperHandler.class,iprop);
    }

    /**
     * The cast requires AlerterStyleWrapperHandler to produce an AlerterStyle; any other wrapper
     * fails with ClassCastException.
     */
    public static AlerterStyle getAlerterStyle(IStyle istyle){
        return (AlerterStyle) getWrapper(AlerterStyleWrapperHandler.class,istyle);
    }

    public static AbstractAlerterCondition getAlerterCondition(IDataAlerterCondition ialertercondition){
        return getWrapper(AlerterConditionWrapperHandler.class,ialertercondition);
    }

    public static AbstractAlerterAction getAlerterAction(IAlerterAction ialerteraction){
        return getWrapper(AlerterActionWrapperHandler.class,ialerteraction);
    }

    /**
     * Performs the same lookup as getFilter.
     */
    public static AbstractFilterNode getReportFilterNode(IDataFilterComponent ifilter){
        return getWrapper(FilterWrapperHandler.class,ifilter);
    }

    public static RSReport getReport(IReport report){
        return getSimpleWrapper(RSReport.class,report);
    }

    /**
     * Tests run in order and the first matching interface wins, so an element implementing several
     * listed interfaces gets the wrapper of the earliest branch; reordering branches changes the
     * result. A null element matches nothing and fails with NullPointerException when the message
     * reads its class.
     */
    @SuppressWarnings("deprecation")
	public static IExportable getExportableElement(IDesignElement element){
        if(element instanceof IReportElement){
            return getElement((IReportElement) element);
        }else if(element instanceof IReport){
            return getReport((IReport) element);
        }else if(element instanceof IStyleDict){
            return getSimpleWrapper(StyleDictionary.class,(IStyleDict) element);
        }else if(element instanceof IPageDict){
            return getSimpleWrapper(PageSettingDictionary.class,(IPageDict) element);
        }else if(element instanceof IAlerterDict){
            return getSimpleWrapper(AlerterDictionary.class,(IAlerterDict) element);
        }else if(element instanceof IAxis){
            return getSimpleWrapper(RSAxis.class,(IAxis) element);
        }else if(element instanceof IBreak){
            return getSimpleWrapper(Break.class,(IBreak) element);
        }else if(element instanceof IDataSort){
            return getSimpleWrapper(Sort.class,(IDataSort) element);
        }else if(element instanceof IDataRanking){
            return getSimpleWrapper(Ranking.class,(IDataRanking) element);
        }else if(element instanceof IDataDrillFilter){
            return getSimpleWrapper(DrillFilter.class,(IDataDrillFilter) element);
        }else if(element instanceof IDataEmptinessCondition){
            return getSimpleWrapper(EmptinessCondition.class,(IDataEmptinessCondition) element);
        }else if(element instanceof IDataFilterComponent){
            return getFilter((IDataFilterComponent) element);
        }else if(element instanceof IPage){
            // Pages go through the page-setting handler, and its result is cast to
            // DictPageSetting.
            return (DictPageSetting) getPageSetting((IPage) element);
        }else if(element instanceof IColumn || element instanceof IRow){
            // Rows and columns share one handler and are passed as IProperties.
            return getWrapper(RowColumnSettingWrapperHandler.class,(IProperties) element);
        }else if(element instanceof IAlerter){
            return getSimpleWrapper(RSAlerter.class,(IAlerter) element);
        }else if(element instanceof IAlerterAction){
            return getAlerterAction((IAlerterAction) element);
        }else if(element instanceof IDataAlerterCondition){
            return getAlerterCondition((IDataAlerterCondition) element);
        }else if(element instanceof IAlerterItem){
            return getSimpleWrapper(RSAlerterItem.class,(IAlerterItem) element);
        }else if(element instanceof IAlternateStyle){
            // Both style branches use the same StyleWrapperHandler lookup and differ only in the
            // cast applied to its result.
            return (AlternateStyle) getStyle((IProperties) element);
        }else if(element instanceof IStyle){
            return (DictStyle) getStyle((IProperties) element);
        } else {
            throw new RuntimeException("Unknown type of IDesignElement: "+element.getClass());
        }
    }

    /**
     * A new RSExportContainer is built on every call, bypassing the key manager and its cache,
     * unlike the other accessors.
     */
    @SuppressWarnings ({"unchecked", "deprecation"})
	public static RSExportContainer getExportContainer(IExportContainer wrapped){
        return new RSExportContainer(wrapped);
    }

    /*
    *
    * Perform a deep copy of the element
    *
    * */
    public static <T extends IDesignElement> T clone(T element) {
    	// The result of copy() is cast back to T without a check.
    	T copy = (T) element.copy();
    	// The handler passes each element the visitor reaches to CacheHelper.normalizeCache; the
    	// original element is not visited.
    	BasicVisitorHandler h = new BasicVisitorHandler () {
    		public void handle (IDesignElement e) {
    			CacheHelper.normalizeCache(e);
    		}
    	};
    	VisitorWithHandler visitor = new VisitorWithHandler(h);
		// Normalization runs on the copy before it is returned, so callers receive it already
		// normalized.
		copy.accept (visitor);
    	return copy;
    }

}
