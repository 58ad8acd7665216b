package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.progress.DocumentProgress;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The parameter groups that a report's loader makes (PromptManagerLoader.makeParameterGroupDefinition)
 * are kept by the report's prompt manager, which finds them by UUID and puts them in the order
 * that the SDK asks for, refusing an order that does not name each group once.
 */
class PromptManagerTest
{
    @Test
    void loadedGroupsAreFoundByUUIDAndReordered()
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        ParameterGroupDefinition region = ParameterGroupDefinition.makeDefaultParameterGroupDefinition(UUID.randomUUID(), "Region", "Region", definition);
        ParameterGroupDefinition city = ParameterGroupDefinition.makeCascadingParameterGroupDefinition(UUID.randomUUID(), "City", "City", definition);
        IPromptManager prompts = definition.getPromptManager();

        assertSame(city, prompts.getParameterGroupDefinition(city.getUUID()));
        assertEquals(Arrays.asList(region, city), prompts.getParameterGroupDefinitions());

        assertTrue(prompts.setParameterGroupDefinitionOrder(Arrays.asList(city.getUUID(), region.getUUID())));
        assertEquals(Arrays.asList(city, region), prompts.getParameterGroupDefinitions());

        assertFalse(prompts.setParameterGroupDefinitionOrder(Arrays.asList(region.getUUID(), region.getUUID())));
        assertFalse(prompts.setParameterGroupDefinitionOrder(Arrays.asList(region.getUUID())));
        assertEquals(Arrays.asList(city, region), prompts.getParameterGroupDefinitions());
    }
}
