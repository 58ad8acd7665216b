/*
 * A source able to hand out its DataCache through getCache.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.core.storage.DataCache;

public interface CachingDataSource {
    DataCache getCache();
}
