package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IHtmlGeneratorParameters;
import com.torvevia.rebean.wi.model.viewing.INavigationState;
import com.torvevia.rebean.wi.model.viewing.IReportNavigationState;
import com.torvevia.rebean.wi.model.viewing.IReportState;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillState;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataState;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.workspace.Workspace;

import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Common service that can be used on any Report/Document instance
 * 
 *  
 */
public interface IDocumentInstanceService extends IRebeanService
{

  /**
   * Pairs with setDocumentProperties, whose property keys are listed there.
   */
  Properties getDocumentProperties(IContext context,
      IDocumentInstance document);

  /**
   * Sets the document properties
   * 
   * @param context
   * @param document
   * @param documentProperties map containing the document properties
   * The keys are :
   * <ul>
   * <li>CI_SRV_FILENAME</li>
   * <li>CI_SRV_NAME</li>
   * <li>CI_SRV_ID</li>
   * <li>CI_SRV_TOKEN</li>
   * <li>CI_SRV_CATEGORIES</li>
   * <li>CI_SRV_PROPERTIES</li>
   * <li>CI_DOC_TITLE</li>
   * <li>CI_DOC_INFO</li>
   * <li>CI_DOC_KEYWORDS</li>
   * <li>CI_DOC_SUBJECT</li>
   * <li>CI_DOC_AUTHOR</li>
   * <li>CI_DOC_CREATE_TIME</li>
   * <li>CI_MYLOCAL_PROPS</li>
   * <li>CI_DEFAULT_LOCALE_NAME</li>
   * <li>CI_DECIMAL_SEPARATOR</li>
   * <li>CI_LIST_SEPARATOR</li>
   * </ul> 
   */
  void setDocumentProperties(IContext context, IDocumentInstance document,
      Properties documentProperties);

  /**
   * Gets the Document's original Locale
   * The returned Locale contains the 'language' and 'country'.
   * On some languages the 'variant' is supported.
   * 
   * @param context
   * @param document
   * @return the default locale or null if error
   */
  Locale getDocumentLocale(IContext context, IDocumentInstance document);

  INavigationState getNavigationState(IContext context,
      IDocumentInstance document);

  /**
   * Selects the report by its name.
   */
  IReportNavigationState getReportNavigationState(
      IContext context, IDocumentInstance document,
      String reportName);

  /**
   * The only method here that takes no context.
   */
  IHtmlGeneratorParameters getHtmlGeneratorParameters(
      IDocumentInstance document);

  /**
   * The returned state maps report ids only for reports that are drillable.
   */
  IDrillState getDrillState(IContext context, IDocumentInstance document);

  ITrackDataState getTrackDataState(IContext context,
      IDocumentInstance document);

  List<String> getDPsToRefresh(IContext context,
      IDocumentInstance document);

  /**
   * Returns the document workspace, the same type IFormulaService methods accept in place of a
   * report structure.
   */
  Workspace getWorkspace(IContext context, IDocumentInstance document);

  List<IReportState> getReportState(IContext context,
      IDocumentInstance document);

  /**
   * Returns the last Document Id used when auto Saving the document
   * 
   * @param context
   * @param document
   * @return the Document Id
   */
  int getAutoSaveDocumentId(IContext context, IDocumentInstance document);
}
