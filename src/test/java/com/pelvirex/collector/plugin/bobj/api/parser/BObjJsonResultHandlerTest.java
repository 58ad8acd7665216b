/*
 * Feeds JSON text straight into BObjJsonResultHandler and checks the entities it builds. Most
 * responses may carry a list either as an array or as a single object, and both shapes are tested.
 * An empty string or null where a list should be gives an empty result. An empty dataset fails
 * with MIRuntimeException. Numeric ids come back as strings.
 */
package com.pelvirex.collector.plugin.bobj.api.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.pelvirex.collector.exception.MIRuntimeException;
import com.pelvirex.collector.plugin.bobj.entity.WebiDocument;
import com.pelvirex.collector.plugin.bobj.entity.WebiElement;
import com.pelvirex.collector.plugin.bobj.entity.WebiElementData;
import com.pelvirex.collector.plugin.bobj.entity.WebiReport;

import java.util.List;

import org.junit.jupiter.api.Test;

class BObjJsonResultHandlerTest {

    /**
     * JUnit makes a new test instance for each method by default, so each test gets its own
     * handler.
     */
    private final BObjJsonResultHandler handler = new BObjJsonResultHandler();

    @Test
    void listsComeAsArrayOrSingleObject() {
        // The ids are JSON numbers, 101 and 102, but getId returns "101" and "102".
        List<WebiDocument> documents = handler.getDocuments(
                "{\"documents\":{\"document\":[{\"id\":101,\"name\":\"Sales\"},{\"id\":102,\"name\":\"Budget\"}]}}");
        assertEquals(List.of("101", "102"), documents.stream().map(WebiDocument::getId).toList());
        assertEquals("Budget", handler.getDocuments("{\"documents\":{\"document\":{\"id\":102,\"name\":\"Budget\"}}}")
                .get(0).getName());
        // "documents" holding an empty string instead of an object gives an empty list, not an
        // exception.
        assertEquals(0, handler.getDocuments("{\"documents\":\"\"}").size());

        // getDocumentsByFolder reads "entries" at the top level, with no inner wrapper key as
        // "documents"/"document" has.
        assertEquals(2, handler.getDocumentsByFolder("{\"entries\":[{\"id\":\"1\",\"name\":\"a\"},{\"id\":\"2\",\"name\":\"b\"}]}").size());
        assertEquals("b", handler.getDocumentsByFolder("{\"entries\":{\"id\":\"2\",\"name\":\"b\"}}").get(0).getName());

        List<WebiReport> reports = handler.getReportsFromDocument("{\"reports\":{\"report\":{\"id\":1,\"name\":\"Overview\"}}}");
        assertEquals("1", reports.get(0).getId());
        assertEquals(2, handler.getReportsFromDocument(
                "{\"reports\":{\"report\":[{\"id\":1,\"name\":\"a\"},{\"id\":2,\"name\":\"b\"}]}}").size());
    }

    @Test
    void elementsKeepTablesAndVisualizationsOnly() {
        // Of the four elements, only the VTable and the Visualization are kept; the Cell and the
        // one without "@type" are dropped, and the next case shows that an XTable is kept too.
        List<WebiElement> elements = handler.getElementsFromReport("{\"elements\":{\"element\":["
                + "{\"@type\":\"VTable\",\"id\":10,\"name\":\"Revenue\"},{\"@type\":\"Cell\",\"id\":11,\"name\":\"Title\"},"
                + "{\"@type\":\"Visualization\",\"id\":13,\"name\":\"Chart\"},{\"id\":14,\"name\":\"Untyped\"}]}}");
        assertEquals(List.of("10", "13"), elements.stream().map(WebiElement::getId).toList());
        assertEquals("Crosstab", handler.getElementsFromReport(
                "{\"elements\":{\"element\":{\"@type\":\"XTable\",\"id\":12,\"name\":\"Crosstab\"}}}").get(0).getName());
    }

    @Test
    void documentInformationFillsPathAndUpdated() {
        WebiDocument document = handler.getDocuments("{\"documents\":{\"document\":{\"id\":101,\"name\":\"Sales\"}}}").get(0);
        // The path and update value are set on the document object passed in, not on a new one.
        handler.setDocumentInformation(document,
                "{\"document\":{\"id\":101,\"path\":\"Public Folders/Sales\",\"updated\":\"2024-03-01\"}}");
        assertEquals("Public Folders/Sales", document.getPath());
        assertEquals("2024-03-01", document.getUpdated());
    }

    @Test
    void datapathsComeAsArrayOneStringOrNone() {
        // Four shapes: an array, a single string, an empty array and a null container; the last
        // two both give an empty list.
        assertEquals(List.of("DP0.S0", "DP0.S1"),
                handler.getDataPaths("{\"datapaths\":{\"datapath\":[\"DP0.S0\",\"DP0.S1\"]}}"));
        assertEquals(List.of("DP0"), handler.getDataPaths("{\"datapaths\":{\"datapath\":\"DP0\"}}"));
        assertEquals(List.of(), handler.getDataPaths("{\"datapaths\":{\"datapath\":[]}}"));
        assertEquals(List.of(), handler.getDataPaths("{\"datapaths\":null}"));
    }

    @Test
    void datasetsReadMetadataAndRowsInEachShape() {
        // Each metadata entry carries its name in "$", with "@dataType" and "@type" beside it; row
        // values stay strings, so "1200.50" is not parsed.
        WebiElementData data = handler.getData("{\"dataset\":{\"metadata\":{\"value\":["
                + "{\"@dataType\":\"String\",\"@type\":\"Dimension\",\"$\":\"Country\"},"
                + "{\"@dataType\":\"Numeric\",\"@type\":\"Measure\",\"$\":\"Revenue\"}]},"
                + "\"row\":[{\"value\":[\"France\",\"1200.50\"]},{\"value\":[\"Spain\",\"640\"]}]}}");
        assertEquals(List.of("Country", "Revenue"), data.getMetadata().stream().map(WebiElementData.WebiMetadata::getName).toList());
        assertEquals(List.of(List.of("France", "1200.50"), List.of("Spain", "640")), data.getData());
        // Two metadata entries give two columns.
        assertEquals(2, data.getColumnsNumber());

        // A single metadata object and a single row whose "value" is a plain string each become
        // one-element lists.
        WebiElementData single = handler.getData("{\"dataset\":{\"metadata\":{\"value\":"
                + "{\"@dataType\":\"String\",\"@type\":\"Dimension\",\"$\":\"Country\"}},\"row\":{\"value\":\"France\"}}}");
        assertEquals("Country", single.getMetadata().get(0).getName());
        assertEquals(List.of(List.of("France")), single.getData());

        // With null metadata the column count comes from the rows: the first row has one value and
        // the second three, and the count is 3, the widest row.
        WebiElementData noMetadata = handler.getData("{\"dataset\":{\"metadata\":{\"value\":null},"
                + "\"row\":[{\"value\":\"a\"},{\"value\":[\"b\",\"c\",\"d\"]}]}}");
        assertEquals(3, noMetadata.getColumnsNumber());

        // Unlike "documents", a dataset given as an empty string is an error and not an empty
        // result.
        assertThrows(MIRuntimeException.class, () -> handler.getData("{\"dataset\":\"\"}"));
    }

    @Test
    void dataFilterIsTheFilterObjectOrNull() {
        // Null input and JSON without "datafilter" both give null; otherwise the filter object
        // comes back as compact JSON text.
        assertNull(handler.getDataFilter(null));
        assertNull(handler.getDataFilter("{\"error\":{\"message\":\"none\"}}"));
        assertEquals("{\"condition\":[]}", handler.getDataFilter("{\"datafilter\":{\"condition\":[]}}"));
    }
}
