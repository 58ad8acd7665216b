/*
 * Lists the formatting properties a report section can carry, as FormatPropertiesEnum constants,
 * so each one can serve as a key: page breaks, suppression, placement, colour and orientation
 * among them.
 */
package com.dranetor.reports.reportdefinition;

public enum SectionPropertiesEnum implements FormatPropertiesEnum
{
    backgroundColour,
    clampPageFooter,
    cssClass,
    freeFormPlacement,
    hideArea,
    indentAmount,
    keepTogether,
    newPageAfter,
    newPageAfterNVRecords,
    newPageBefore,
    orientation,
    printAtBottomOfPage,
    readOnly,
    relativePositions,
    reserveMinimumPageFooter,
    resetPageNAfter,
    suppress,
    suppressBlankSection,
    underlaySection;
}
