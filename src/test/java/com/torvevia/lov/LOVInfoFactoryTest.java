/*
 * Builds lists of values with three columns and checks how the columns other than the value column
 * are merged into one description column. Titles are joined with " - ", sort indexes and the
 * hierarchy index are renumbered to the new positions, and rows are merged the same way through an
 * agent. Merging leaves a list that has only two columns unchanged, both in its structure and in
 * its rows.
 */
package com.torvevia.lov;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvevia.prompting.objectmodel.common.PromptValueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The list of values of a semantic layer parameter, whose columns beside the value column are merged into one
 * description column, in its description and in its rows, as the parameters and the rows of the data source are made.
 */
class LOVInfoFactoryTest {

    private final ILOVInfo.IColumn region = LOVInfoFactory.makeColumn(UUID.randomUUID(), "Region",
            PromptValueType.string, false, true);

    private final ILOVInfo.IColumn code = LOVInfoFactory.makeColumn(UUID.randomUUID(), "Code", PromptValueType.number,
            true, false);

    private final ILOVInfo.IColumn city = LOVInfoFactory.makeColumn(UUID.randomUUID(), "City", PromptValueType.string,
            true, true);

    /**
     * An identity agent, so row cells and description strings are the same values and merged rows
     * can be compared as plain strings.
     */
    private final LOVInfoFactory.DescriptionColumnMerger.IAgent<String> agent =
            new LOVInfoFactory.DescriptionColumnMerger.IAgent<String>() {
                public String getDescriptionStringFromColumn(String column) {
                    return column;
                }

                public String getColumnFromDescriptionString(String descriptionString) {
                    return descriptionString;
                }
            };

    private ILOVInfo makeInfo(List<ILOVInfo.IColumn> columns, int valueIndex) {
        // The first sort is descending on column index 2; the second is ascending on the value
        // column. The hierarchy path index is also 2, so both point at the third column.
        List<ILOVInfo.ISort> sorts = Arrays.asList(LOVInfoFactory.makeSort(2, SortOrder.Descending),
                LOVInfoFactory.makeSort(valueIndex, SortOrder.Ascending));
        return LOVInfoFactory.makeDSLLOVInfo(UUID.randomUUID(), columns, valueIndex, sorts, 2);
    }

    @Test
    void theColumnsBesideTheValueBecomeOneDescriptionThatSortsHierarchyAndRowsFollow() {
        // With the value at index 1, Region and City are the columns to merge.
        ILOVInfo info = makeInfo(Arrays.asList(region, code, city), 1);

        info.mergeDescriptionColumnsIfNecessary();

        // Three columns become two: the description at index 0 and Code still at index 1.
        assertEquals(2, info.getColumns().size());
        assertEquals(1, info.getValueIndex());
        assertSame(code, info.getColumns().get(1));
        ILOVInfo.IColumn description = info.getColumns().get(0);
        // Titles are joined in column order with " - ": "Region" and "City" give "Region - City".
        assertEquals("Region - City", description.getTitle());
        assertEquals(PromptValueType.string, description.getValueType());
        assertTrue(description.isInitiallyVisible());
        // The sort on old column 2 (City) now points at the description at index 0, and keeps its
        // descending order.
        assertEquals(0, info.getSorts().get(0).getSortIndex());
        assertEquals(SortOrder.Descending, info.getSorts().get(0).getSortOrder());
        assertEquals(1, info.getSorts().get(1).getSortIndex());
        // The hierarchy index moves from 2 to 0 along with City.
        assertEquals(0, info.getHierarchyPathIndex());

        List<String> row = new LOVInfoFactory.DescriptionColumnMerger<String>().mergeDescriptionColumnsIfNecessary(agent,
                info, Arrays.asList("North", "59", "Lille"));
        // Row cells follow the columns: "North" and "Lille" join as "North - Lille" in place 0,
        // and "59" stays in place 1.
        assertEquals(Arrays.asList("North - Lille", "59"), row);
    }

    @Test
    void aValueInTheFirstColumnStaysFirstAndAMergedListIsNotMergedAgain() {
        ILOVInfo info = makeInfo(new ArrayList<ILOVInfo.IColumn>(Arrays.asList(code, region, city)), 0);
        info.mergeDescriptionColumnsIfNecessary();
        // The second merge finds only two columns left and changes nothing.
        info.mergeDescriptionColumnsIfNecessary();

        assertEquals(0, info.getValueIndex());
        assertSame(code, info.getColumns().get(0));
        assertEquals("Region - City", info.getColumns().get(1).getTitle());
        // With the value first, the merged row keeps "59" first and puts the description after it.
        assertEquals(Arrays.asList("59", "North - Lille"), new LOVInfoFactory.DescriptionColumnMerger<String>()
                .mergeDescriptionColumnsIfNecessary(agent, info, Arrays.asList("59", "North", "Lille")));
    }

    @Test
    void aListOfTwoColumnsAndItsRowsAreLeftAsTheyAre() {
        // Two columns leave nothing to merge, and the second column stays the original Region
        // object.
        ILOVInfo info = makeInfo(Arrays.asList(code, region), 0);
        info.mergeDescriptionColumnsIfNecessary();

        assertSame(region, info.getColumns().get(1));
        List<String> row = Arrays.asList("59", "North");
        // The row comes back as the very same list instance, not a copy.
        assertSame(row, new LOVInfoFactory.DescriptionColumnMerger<String>().mergeDescriptionColumnsIfNecessary(agent,
                info, row));
    }
}
