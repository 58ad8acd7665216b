/*
 * The LOV service under the contextual name; it adds no methods.
 */
package com.sap.sl.sdk.lov.service;

import com.sap.sl.lov.service.LovService;

public interface LovContextualService extends LovService
{
}
