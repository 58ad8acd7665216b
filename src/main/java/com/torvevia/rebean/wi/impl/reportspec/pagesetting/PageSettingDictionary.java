/*
 * Wraps the document's page dictionary so its pages appear as dictionary page settings. A private
 * converter maps each IPage to a DictPageSetting through RSManager and back to its wrapped page.
 * getPageSettings uses it to present the dictionary's page list as a collection of settings.
 * getReportStructure wraps the dictionary's parent only when that parent is a document, and clone
 * wraps a RSManager copy of the wrapped dictionary.
 */
package com.torvevia.rebean.wi.impl.reportspec.pagesetting;

import com.torvevia.rebean.common.util.objectconverter.AddableConversionCollection;
import com.torvevia.rebean.common.util.objectconverter.ObjectConverter;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IPage;
import com.torvevia.rebean.wi.internal.rom.IPageDict;
import com.torvevia.rebean.wi.model.reportspec.IDictPageSetting;
import com.torvevia.rebean.wi.model.reportspec.IPageSettingDictionary;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;

import java.io.Serializable;
import java.util.Collection;

/**
 * Wrapper of the document's page dictionary, exposing its pages as dictionary page settings.
 * 
 * @Distribution This class should be Serializable.
 */
@WrapperOf( { IPageDict.class })
public class PageSettingDictionary extends AbstractROMElementWrapper<IPageDict, PageSettingDictionary>
   implements IPageSettingDictionary, Serializable    
{   
    private static final long serialVersionUID = 1L;

	// Converts in both directions between a dictionary page and its setting wrapper; it holds no
	// state, so one shared instance serves every call.
	private static class PageSettingConverter implements ObjectConverter<IPage,DictPageSetting>, Serializable
    {  
		private static final long serialVersionUID = 1L;
				
		public static final PageSettingConverter INSTANCE = new PageSettingConverter();
        
        public DictPageSetting convertExt(IPage obj)
        {            
            // The cast requires RSManager to return a DictPageSetting for every page held in the
            // dictionary; any other setting type would fail here.
            return (DictPageSetting)RSManager.getPageSetting(obj);
        }

        public IPage convertInt(final DictPageSetting ins)
        {            
            // Settings passed back into the collection are stored as the IPage they wrap.
            return ins.getWrapped();
        }
    }

    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.model.reportspec.IPageSettingDictionary#getReportStructure()
     */
    public IRSReportStructure getReportStructure()
    {
        IDesignElement element = getWrapped().getParentElement();
        // A parent that is null or not a document yields null instead of a structure.
        if(element instanceof IDocument)
        {
            return RSManager.getSimpleWrapper(RSReportStructure.class, (IDocument)element);
        }
        
        return null;
    }

    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.model.reportspec.IPageSettingDictionary#getPageSettings()
     */
    public Collection<IDictPageSetting> getPageSettings()
    {
        // Each access converts pages from the wrapped dictionary's page list through the shared
        // converter.
        return CollectionUtils.notNullCollection( new AddableConversionCollection<IDictPageSetting,IPage,DictPageSetting>(
                PageSettingConverter.INSTANCE,getWrapped().getPages()) );
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public PageSettingDictionary clone()
    {
        IPageDict copy = (IPageDict) RSManager.clone((IDesignElement) getWrapped());
        // The returned wrapper sits over the copy, not over this wrapper's element.
        return RSManager.getSimpleWrapper(PageSettingDictionary.class, copy);
    }      
}
