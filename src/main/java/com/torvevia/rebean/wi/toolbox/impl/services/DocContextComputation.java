package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.rebean.wi.toolbox.services.ServiceProvider;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.workspace.Workspace;
import com.sap.sl.workspace.service.WorkspaceService;

import java.util.List;

/** Consumes a reference to a document context and outputs a value. */
abstract class DocContextComputation<ARG,RESULT> extends com.torvevia.rebean.wi.toolbox.impl.services.DocContext.Abstract implements Computation<ARG,RESULT> {
  DocContextComputation(final DocContext documentContext) {
    super(documentContext);
  }

  /** Construction from component services */
  DocContextComputation(
    final IContext context,
    final IDocumentInstance document
  ) {
    super(context, document);
  }

  // a collection of services {{{

  protected final IDocumentInstanceService documentInstanceService = ServiceProvider.getDocumentInstanceService();

  protected final IReportSpecService reportSpecService = ServiceProvider.getReportSpecService();

  protected final IReportElementHelper reportElementHelper = ServiceProvider.getReportElementHelper();

  protected final IDocumentInstanceManagementService documentInstanceManagementService = ServiceProvider.getDocumentInstanceManagementService();
// }}}

// a view of Sl services in this context {{{

  protected final WorkspaceService workspaceService = ServiceProvider.getWorkspaceService(getContext());

  /**
   * These initializers call getContext(), which works because field initializers run after the
   * super constructor has stored the context. Each service stays bound to that context for this
   * object's lifetime.
   */
  protected final DataProviderService dataProviderService = ServiceProvider.getDataProviderService(getContext());

  protected final ParameterService parameterService = ServiceProvider.getParameterService(getContext());
// }}}

// workspace queries {{{
  protected final Workspace getWorkspace() {
    // The workspace is looked up again on every call; nothing is cached here.
    return documentInstanceService.getWorkspace(getContext(), getDocument());
  }
// }}}
// document state persistency {{{
  /** A token to store the state of a document. */
  protected final String getStorageToken() {
    // The token is opaque here. It is only meant to be passed back to
    // restoreDocumentFromStorageToken for the same context and document.
    return documentInstanceManagementService.getStorageToken(getContext(), getDocument());
  }

  protected final void restoreDocumentFromStorageToken(final String storageToken) {
    documentInstanceManagementService.restoreDocumentFromStorageToken(getContext(), getDocument(), storageToken);
  }
// }}}
// query dataproviders {{{
  protected final List<com.sap.sl.dataprovider.DataProvider> getDataProviders() {
    // Each call fetches the workspace again and then lists its data providers.
    return workspaceService.getDataProviders(getWorkspace());
  }
// }}}
// run dataproviders {{{
  protected final void run(final DataProvider dp) {
    dataProviderService.run(dp);
  }
// }}}
// deal with parameters {{{
  /** Answers are only provided when there is at least one. */
  protected final void provideAnswers(final DataProvider dp, final List<Answer> answers) {
    // An empty list makes no service call at all. A null list throws NullPointerException.
    if (!answers.isEmpty()) {
      parameterService.provideAnswers(dp, answers);
    }
  }

  protected final List<Parameter>  getNeededParameters(final DataProvider dp) {
    return parameterService.getNeededParameters(dp);
  }
// }}}

// SpecInManaged {{{

  /** Applies the document's format through the report spec service. */
  protected final void applyFormat() {
    reportSpecService.applyFormat(getContext(), getDocument());
  }

// }}}

// SpecOutManaged {{{

  /** Synchronizes the document's workspace status through the report element helper. */
  protected final void synchronizeWorkspaceStatus() {
    reportElementHelper.synchronizeWorkspaceStatus(getContext(), getDocument());
  }

// }}}

}
