package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IExportable;
import com.torvevia.rebean.wi.model.reportspec.IRSExportContainer;
import com.torvevia.sdk.core.context.IContext;

import java.util.Map;
import java.util.Set;

/**
 * serializeExportContainer and loadExportContainer convert between a container and its XML string,
 * stored under the key "export". exportElements keeps each element's ID, name and sections.
 * importElements returns the elements it created, keyed by String. A sectionsOption of REPLACE is
 * meant for a new document.
 */
public interface IExportContainerService extends IRebeanService
{

  /**
   * Serializes the XML to store the Export Container into the Document instance.
   * The XML is stored under the key "export" for example: <exportElements>
   * <textElementSet>
   * <textElement id="32">My Document</textElement>
   * <textElement id="123">Monthly report</textElement>
   * </textElementSet>
   * </exportElements>
   * 
   * @param container
   * @return the serialized export container
   */
  String serializeExportContainer(IRSExportContainer container);

  /**
   * Loads the IRSExportContainer from the Report Spec representing the content of the Export
   * 
   * @param serializedExportContainer
   * @return the export container
   */
  IRSExportContainer loadExportContainer(
      String serializedExportContainer);

  /**
   * Exports elements into an ExportContainer while preserving their ID, name and sections
   * 
   * @param context
   * @param document
   * @param elements
   * @param format
   *          as in components
   *          
   * @return the export container
   * @throws ReportEngineException if error
   */
  IRSExportContainer exportElements(IContext context,
      IDocumentInstance document, Map<String, IExportable> elements, int format);

  /**
   * Import element from export container into document and return them as created
   * 
   * @param context
   * @param document
   * @param container
   * @param elementsToImport to import, or all
   * @param sectionsOption as in import settings (can be REPLACE if new document)
   */
  Map<String, IExportable> importElements(IContext context,
      IDocumentInstance document, IRSExportContainer container,
      Set<String> elementsToImport, int sectionsOption, Map<String, String> idyMap);
}
