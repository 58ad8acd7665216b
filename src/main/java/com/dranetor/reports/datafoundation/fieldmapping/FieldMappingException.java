/*
 * Signals that fields could not be mapped. The message comes from a resources factory and key, and
 * one constructor also records the names of the fields left unmapped.
 */
package com.dranetor.reports.datafoundation.fieldmapping;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

import java.util.List;

/**
 * Thrown when fields cannot be mapped.
 */
public class FieldMappingException extends CrystalException
{
    static final long serialVersionUID = 0L;

    /**
     * This is null when the exception is built with a cause. Otherwise it is the list the caller
     * passed, stored by reference.
     */
    private final List<String> unmappedFields;

    public FieldMappingException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
        this.unmappedFields = null;
    }

    /** A failure that names the fields which could not be mapped. */
    public FieldMappingException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, List<String> unmappedFields)
    {
        // This constructor passes message parameters instead of a cause, so no underlying
        // Throwable is attached.
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
        this.unmappedFields = unmappedFields;
    }
}
