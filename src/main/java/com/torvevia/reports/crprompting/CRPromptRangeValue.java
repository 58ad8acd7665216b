/*
 * Holds a range's two bounds, their inclusion flags and a member flag, all set once in the
 * constructor and never changed.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.IPromptValue;

/**
 * A range that a prompt is answered with: its lower and upper bounds (either may be missing),
 * each included or not.
 */
public class CRPromptRangeValue implements IPromptValue.IRange
{
    /**
     * Nothing here ties an include flag to whether its bound is present. Nothing checks that the
     * lower bound is not above the upper one. Each value is returned exactly as given.
     */
    private final IPromptValue.IDiscrete lowerBound;
    private final boolean includeLowerBound;
    private final IPromptValue.IDiscrete upperBound;
    private final boolean includeUpperBound;
    private final boolean member;

    public CRPromptRangeValue(IPromptValue.IDiscrete lowerBound, boolean includeLowerBound, IPromptValue.IDiscrete upperBound, boolean includeUpperBound, boolean member)
    {
        this.lowerBound = lowerBound;
        this.includeLowerBound = includeLowerBound;
        this.upperBound = upperBound;
        this.includeUpperBound = includeUpperBound;
        this.member = member;
    }

    public IPromptValue.IDiscrete getLowerBound()
    {
        return lowerBound;
    }

    public boolean includesLowerBound()
    {
        return includeLowerBound;
    }

    public IPromptValue.IDiscrete getUpperBound()
    {
        return upperBound;
    }

    public boolean includesUpperBound()
    {
        return includeUpperBound;
    }

    /**
     * A range has no description.
     */
    public IPromptValue getDescriptionPromptValue()
    {
        return null;
    }

    public boolean isMemberValue()
    {
        return member;
    }
}
