/*
 * Each of the twelve strategies stores its category when it is constructed, and getCategory reads
 * it back. Four categories offer two choices each: ATTACHTO_OUTSIDECONTAINER,
 * ALERTER_NOTINDICTIONARY, STYLE_NOTINDICTIONARY and PAGESETTING_NOTINDICTIONARY. The other four
 * have exactly one strategy.
 */
package com.torvevia.rebean.wi.model.reportspec;

/**
 * How a report spec conflict of one category is resolved; each strategy belongs to one category.
 */
public enum ResolutionStrategy {
    MISSINGAXIS_ADD(ResolutionCategory.MISSINGAXIS),
    LOOPATTACHMENT_EXCEPTION(ResolutionCategory.LOOPATTACHMENT),
    ATTACHTO_OUTSIDECONTAINER_EXCEPTION(ResolutionCategory.ATTACHTO_OUTSIDECONTAINER),
    OUTOFCONTAINERATTACHMENT_REMOVEFROMDOC(ResolutionCategory.ATTACHTO_OUTSIDECONTAINER),
    EMPTYDATABLOCK_REMOVE(ResolutionCategory.EMPTYDATABLOCK),
    BREAK_NOTINTABLE_EXCEPTION(ResolutionCategory.BREAK_NOTINTABLE),
    ALERTER_NOTINDICTIONARY_REMOVEFROMDOC(ResolutionCategory.ALERTER_NOTINDICTIONARY),
    ALERTER_NOTINDICTIONARY_ADDTODICTIONARY(ResolutionCategory.ALERTER_NOTINDICTIONARY),
    STYLE_NOTINDICTIONARY_REMOVEFROMDOC(ResolutionCategory.STYLE_NOTINDICTIONARY),
    PAGESETTING_NOTINDICTIONARY_ADDTODOC(ResolutionCategory.PAGESETTING_NOTINDICTIONARY),
    PAGESETTING_NOTINDICTIONARY_REMOVEFROMDOC(ResolutionCategory.PAGESETTING_NOTINDICTIONARY),
    /**
     * This constant comes last, apart from its sibling STYLE_NOTINDICTIONARY_REMOVEFROMDOC, so
     * declaration order does not group strategies by category.
     */
    STYLE_NOTINDICTIONARY_ADDTODICTIONARY(ResolutionCategory.STYLE_NOTINDICTIONARY);

    /**
     * Several constants share one category, so a category alone does not pick a strategy; code has
     * to choose among the constants that carry it.
     */
    private final ResolutionCategory category;

    ResolutionStrategy(ResolutionCategory category) {
        this.category = category;
    }

    public ResolutionCategory getCategory() {
        return category;
    }
}
