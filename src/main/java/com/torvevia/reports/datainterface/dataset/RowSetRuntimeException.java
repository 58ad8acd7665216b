/*
 * An unchecked exception taking an object and a DSL engine exception.
 */
package com.torvevia.reports.datainterface.dataset;

import com.dranetor.reports.common.DSLEngineException;

public class RowSetRuntimeException extends RuntimeException
{
    public RowSetRuntimeException(Object object, DSLEngineException dSLEngineException) {}
}
