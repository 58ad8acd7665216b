/*
 * Adds no fields to RequestBase and relies on its object and kind alone.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.data.ITable;

public class RemoveObjectRequest extends RequestBase
{

}
