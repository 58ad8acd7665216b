package com.torvevia.sdk.core.model;

import com.google.inject.name.Names;

import java.lang.annotation.Annotation;

/**
 * Qualifiers that choose among the bindings of one type, for Core.create.
 */
public final class Qualifiers
{
    private Qualifiers()
    {
    }

    public static Annotation named(String name)
    {
        return Names.named(name);
    }
}
