package com.dranetor.celib.collections;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Shared empty, unmodifiable collections for fields that are replaced as a whole once filled.
 */
public class EmptyCollections
{
    public static final Set SET = Collections.EMPTY_SET;

    public static final Map MAP = Collections.EMPTY_MAP;

    private EmptyCollections()
    {
    }
}
