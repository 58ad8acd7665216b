package com.dranetor.sdk.occa.report.definition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.styles.StyleOverrideEnum;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

/**
 * A text element that a client builds carries style overrides that the text object request copies
 * onto the report's element; a deep copy keeps its own set, and content compares the sets.
 */
class ParagraphTextElementTest {

    @Test
    void aTextElementsOverridesAreCopiedAndCompared() {
        ParagraphTextElement element = new ParagraphTextElement();
        element.setText("Total");
        element.setStyleId("Heading");
        element.getStyleOverrides().getOverrides().add(StyleOverrideEnum.Bold);

        ParagraphTextElement copy = (ParagraphTextElement) element.clone(true);
        assertTrue(copy.hasContent(element));
        copy.getStyleOverrides().getOverrides().add(StyleOverrideEnum.FontColor);

        assertEquals(EnumSet.of(StyleOverrideEnum.Bold), element.getStyleOverrides().getOverrides());
        assertFalse(copy.hasContent(element));
    }
}
