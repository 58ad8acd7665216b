/*
 * Stores and reads a document's query execution state through AdapterStorage under
 * QUERY_EXECUTION_STATE, creating a new AdapterStorage for each call.
 */
package com.torvevia.rebean.wi.internal;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;

public final class QueryExecutionState  {
  
  public enum ExecutionState {
    IDLE,
    WAITING,
    RUNNING
  };

  public static QueryExecutionState.ExecutionState getExecutionState(final IContext ctx, final IDocumentInstance document)
  {
    AdapterStorage storage = new AdapterStorage(ctx, document);
    ExecutionState executionState = ExecutionState.IDLE;

    // With no stored entry the state reads as IDLE. The check is needed because getValue fails on
    // a missing key, and a stored null comes back as null.
    if (storage.valueExists(AdapterStorage.QUERY_EXECUTION_STATE)) {
      executionState = storage.getValue(AdapterStorage.QUERY_EXECUTION_STATE, QueryExecutionState.ExecutionState.class);
    }

    return executionState;
  }

  public static void setExecutionState(final IContext ctx, final IDocumentInstance document,
                                       final QueryExecutionState.ExecutionState state) {
    AdapterStorage storage = new AdapterStorage(ctx, document);
    storage.setValue(AdapterStorage.QUERY_EXECUTION_STATE, state);
  }
}
