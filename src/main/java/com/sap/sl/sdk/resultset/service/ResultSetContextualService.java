/*
 * The result set service under the contextual name; it adds nothing.
 */
package com.sap.sl.sdk.resultset.service;

import com.sap.sl.resultset.service.ResultSetService;

public interface ResultSetContextualService extends ResultSetService
{
}
