/*
 * Builds three sort rules keyed by group number and field name, round-trips them through
 * XMLObjectSerializer, and looks them up in the loaded copy. find with a group and a field returns
 * the rule's position and matches the field name in any letter case. find with only a group
 * returns the position of the first rule in that group, and both forms return -1 when no rule
 * matches.
 */
package com.dranetor.sdk.occa.report.reportsource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The sorting that a viewer asks of a report source: rules by group and field, which travel as XML
 * and are found by group, and by field name in any case.
 */
class SortInfosTest {

    /**
     * Fills one rule through its setters; since the rules are added in order, they sit at
     * positions 0, 1 and 2.
     */
    private static SortInfo rule(int group, String field, SortDirection direction) {
        SortInfo info = new SortInfo();
        info.setGroupNumber(group);
        info.setSortFieldName(field);
        info.setSortDirection(direction);
        return info;
    }

    @Test
    void sortRulesTravelAsXmlAndAreFoundByGroupAndField() throws Exception {
        SortInfos rules = new SortInfos();
        rules.add(rule(1, "{Orders.Region}", SortDirection.ascendingOrder));
        rules.add(rule(2, "{Orders.Amount}", SortDirection.descendingOrder));
        rules.add(rule(2, "{Orders.Date}", SortDirection.ascendingOrder));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMLObjectSerializer().save(rules, out);
        SortInfos copy = (SortInfos) new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));

        assertTrue(copy.hasContent(rules));
        // Position 1 holds the second rule added, group 2 on Orders.Amount, so its direction is
        // descending.
        assertEquals(SortDirection.descendingOrder, copy.getSortInfo(1).getSortDirection());
        // The upper-case name still matches the third rule, group 2 on Orders.Date, at position 2.
        assertEquals(2, copy.find(2, "{ORDERS.DATE}"));
        // Group 2 has rules at positions 1 and 2, and the lower of the two is returned.
        assertEquals(1, copy.find(2));
        assertEquals(-1, copy.find(3));
        // Orders.Amount exists only under group 2, so pairing it with group 1 finds nothing: both
        // the group and the name have to match.
        assertEquals(-1, copy.find(1, "{Orders.Amount}"));
    }
}
