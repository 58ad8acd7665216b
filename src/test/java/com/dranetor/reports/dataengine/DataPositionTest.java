package com.dranetor.reports.dataengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.reportdefinition.SectionCode;

import org.junit.jupiter.api.Test;

/**
 * The record formatter looks for the page footer from the first page-footer section of the last
 * record on page 1: that position is in the page footer area, the initial one in none.
 */
class DataPositionTest
{
    @Test
    void pageFooterPositionIsInThePageFooterArea() throws DataEngineException
    {
        DataPosition footer = new DataPosition(new SectionInstance(49, SectionCode.FIRST_PAGE_FOOTER_SECTION_CODE, 0), 1);

        assertTrue(footer.isPageFooter());
        assertTrue(footer.isPageArea());
        assertFalse(footer.isGroupFooter() || footer.isReportFooter() || footer.isDetailArea());
        assertEquals(1, footer.getPageNumber());
        assertEquals(SectionCode.FIRST_PAGE_FOOTER_SECTION_CODE, footer.getSectionCode());
        assertTrue(footer.isSameArea(new DataPosition(new SectionInstance(3, SectionCode.FIRST_PAGE_FOOTER_SECTION_CODE, 0), 2)));

        assertFalse(DataPosition.INITIAL_DATA_POSITION.isPageFooter());
        assertNull(DataPosition.INITIAL_DATA_POSITION.getSectionCode());
        assertFalse(footer.isSameArea(DataPosition.INITIAL_DATA_POSITION));
    }
}
