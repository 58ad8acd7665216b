/*
 * Gives typed access to a per-document key/value map, with shared key constants for the values
 * kept in it. Each instance gets the map once in its constructor from IAdapterStorageService,
 * using the given context and document, and then reads and writes it directly. A value written
 * through one instance is seen by another only if the service returns the same map for the same
 * context and document.
 */
package com.torvevia.rebean.wi.internal;

import com.torvevia.rebean.wi.internal.adapt.IAdapterStorageService;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.Map;

public final class AdapterStorage  {
  public static final String CURRENT_STORAGE_KEY = "document.storage.key";
  public static final String QUERY_EXECUTION_STATE = "query.execution.state";
  public static final String DPI_STORAGE_KEY = "document.dpi";
  public static final String DRILL_REPORTS_ACTION_KEY = "reports.drill.action";

  private final Map<String, Object> storage;

  public AdapterStorage(final IContext ctx, final IDocumentInstance document) {
    assert ctx != null;
    assert document != null;

    this.storage = Core.getService(IAdapterStorageService.class).getStorage(ctx, document);
  }

  @SuppressWarnings("unchecked")
  public <T extends Serializable> T getValue(final String key, final Class<T> valueClass) {
    Check.isNotEmpty(key, "key");
    Check.isNotNull(valueClass, "valueClass");
    assert this.storage != null;
    // The key must already be present, so callers check valueExists first. A stored null passes
    // the cast and comes back as null, while a value of any other type fails the cast.
    Check.isTrue(this.storage.containsKey(key), "key");

    return valueClass.cast(this.storage.get(key));
  }

  public <T extends Serializable> void setValue(final String key, final T value) {
    Check.isNotEmpty(key, "key");
    assert this.storage != null;
    this.storage.put(key, value);
  }

  public boolean valueExists( final String key) {
    Check.isNotEmpty(key, "key");
    assert this.storage != null;
    return this.storage.containsKey(key);
  }
}
