/*
 * The data provider service under the contextual name; it declares nothing more.
 */
package com.sap.sl.sdk.dataprovider.service;

import com.sap.sl.dataprovider.service.DataProviderService;

public interface DataProviderContextualService extends DataProviderService
{
}
