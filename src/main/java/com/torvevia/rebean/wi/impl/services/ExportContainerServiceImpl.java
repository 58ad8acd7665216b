/*
 * Converts report-spec export containers to and from XML strings and moves design elements between
 * a document's report-spec session and export containers. Every path ends by initializing a
 * session cache: export paths initialize the container's own session, and import re-initializes
 * the document's cache after the session has changed. Export and import both reach the document's
 * session through the injected report-spec service, by way of the report structure's wrapped
 * object.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.common.util.objectconverter.ConversionMap;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.DocumentSessionCache;
import com.torvevia.rebean.wi.impl.reportspec.importexport.RSExportContainer;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IExportContainer;
import com.torvevia.rebean.wi.internal.rom.ReportSpecFactory;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IExportable;
import com.torvevia.rebean.wi.model.reportspec.IRSExportContainer;
import com.torvevia.rebean.wi.services.IExportContainerService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.google.inject.Inject;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ExportContainerServiceImpl extends AbstractRebeanService
		implements
			IExportContainerService
{

	/**
	 * Injected service used only to fetch the document's report structure, whose wrapped object
	 * gives the session that elements are exported from or imported into.
	 */
	@Inject
	private IReportSpecService rsService = null;

	@Override
	public String serializeExportContainer(IRSExportContainer container)
	{
		// Throws through Check unless the container is the concrete RSExportContainer, since only
		// that class exposes the wrapped container that can write itself.
		RSExportContainer eContainer =
			Check.isInstanceOf(container, RSExportContainer.class, "container");

		StringWriter strWriter = new StringWriter();
		XmlWriter xmlWriter = null;
		// UTF-8 is declared to the writer, but the result is a Java string built by the
		// StringWriter, so no bytes leave this method.
		xmlWriter = new XmlWriter(strWriter, Charset.forName("UTF-8"));
		eContainer.getWrapped().writeExportContainer(xmlWriter);
		return strWriter.toString();
	}

	@Override
	public IRSExportContainer loadExportContainer(String xml)
	{
		StringReader stringReader = new StringReader(xml);
		XmlReader reader = new XmlReader(stringReader);
		// Loading happens in a fresh session made by the factory, so the container is not tied to
		// any open document.
		IDocumentSession exportSession = ReportSpecFactory.getInstance().createSession();
		IExportContainer exportContainer = exportSession.loadExportContainer(reader);
		// The reader is closed only on success; if loading throws, this line is never reached.
		reader.close();
		initExportSessionCache(exportContainer);
		return RSManager.getExportContainer(exportContainer);
	}

	@Override
	public IRSExportContainer exportElements(IContext context, IDocumentInstance document,
		Map<String, IExportable> elementsToExport, int exportFlag)
	{
		// Each entry value must be an AbstractROMElementWrapper, or Check throws; its wrapped
		// object is then cast to IDesignElement, keeping the caller's key for each entry.
		RSReportStructure structure = (RSReportStructure) rsService.getReportStructure(context, document);
		IDocumentSession session = structure.getWrapped().getSession();
		
		Map<String, IDesignElement> romMap = new HashMap<>(elementsToExport.size());
		
		for (Map.Entry<String, IExportable> entry : elementsToExport.entrySet())
		{
			AbstractROMElementWrapper<?, ?> wrapper =
				(AbstractROMElementWrapper<?, ?>) Check.isInstanceOf(entry.getValue(),
					AbstractROMElementWrapper.class, "elementsToExport");
			IDesignElement element =
				(IDesignElement) wrapper.getWrapped();

			romMap.put(entry.getKey(), element);
		}
		
		// The export flag is passed unchanged to the session, and the new container's session
		// cache is initialized before the container is wrapped for callers.
		IExportContainer container = session.exportObjects(romMap, exportFlag);
		initExportSessionCache(container);
		return RSManager.getExportContainer(container);
	}
	
	@Override
	public Map<String, IExportable> importElements(IContext context, IDocumentInstance document,
		IRSExportContainer exportContainer, Set<String> elementsNameToImport, int importFlag, Map<String, String> objectsNames)
	{
		RSExportContainer eContainer =
			Check.isInstanceOf(exportContainer, RSExportContainer.class,
				"exportContainer");

		
		RSReportStructure structure = (RSReportStructure) rsService.getReportStructure(context, document);
		IDocumentSession session = structure.getWrapped().getSession();
		
				// Before import, each target name in objectsNames whose cache lookup returns an
				// object makes a formula-token request to the factory for that name; the token is
				// not used here.
				DocumentSessionCache cache = CacheHelper.getCache(session);

		for(Map.Entry<String, String> entry : objectsNames.entrySet())
		{
			String objectName = entry.getValue();
			Object object = cache.getObject(objectName);
			if(object != null)
			{								
				ReportSpecFactory.getInstance().getFormulaToken(session, 'o', objectName, null);
			}
		}
		 
		

		Map<String, IDesignElement> importedObjects = session.importObjects(eContainer.getWrapped(),
				elementsNameToImport, importFlag, objectsNames);

		// The document's cache is rebuilt after import, because importObjects changes the session
		// that the cache was built from.
		CacheHelper.initSessionCache(context, document);

		if (importedObjects == null)
		{
			// A null result from the session becomes an empty, immutable map, so callers never
			// receive null.
			return Collections.emptyMap();
		}
		else
		{

			// The imported design elements are returned through converting wrappers that use
			// RSExportContainer's string and exportable converters.
			return new ConversionMap<>(
				RSExportContainer.STRINGCONVERTER, RSExportContainer.ExportableConverter.INSTANCE,
				importedObjects);
		}
	}

	/**
	 * Initializes the cache of the session owning the given export container.
	 * 
	 * @param container the export container
	 */
	private void initExportSessionCache(IExportContainer container)
	{
		// The context and document are null here because the cache belongs to the export
		// container's own session, not to a document.
		CacheHelper.initSessionCache(null, null, container.getSession());
	}
}
