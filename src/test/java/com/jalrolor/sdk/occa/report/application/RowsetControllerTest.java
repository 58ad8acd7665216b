/*
 * Builds a RowsetController over a new DatabaseController with no server and checks what it
 * refuses. createCursor throws ReportSDKServerException with a fixed message. canBrowseField and
 * browseFieldValues decide by the field's value type alone.
 */
package com.jalrolor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.jalrolor.sdk.occa.report.data.DBField;
import com.jalrolor.sdk.occa.report.data.FieldValueType;
import com.jalrolor.sdk.occa.report.data.GroupPath;
import com.jalrolor.sdk.occa.report.data.RowsetMetaData;
import com.jalrolor.sdk.occa.report.lib.ReportSDKServerException;

import org.junit.jupiter.api.Test;

/**
 * Browsing and reading rowsets through a document's rowset controller while the document is not
 * connected to a report server.
 */
class RowsetControllerTest {

    /**
     * An anonymous DBField that overrides only getType; the controller's checks in these tests
     * look only at the type.
     */
    private static DBField field(final FieldValueType type) {
        return new DBField() {
            public FieldValueType getType() {
                return type;
            }
        };
    }

    @Test
    void openingACursorWithoutAServerIsRefused() {
        RowsetController controller = new RowsetController(new DatabaseController());

        // An empty group path and empty metadata are enough, because the missing server connection
        // is what stops the call.
        ReportSDKServerException e = assertThrows(ReportSDKServerException.class,
                () -> controller.createCursor(new GroupPath(), new RowsetMetaData()));
        assertEquals("The document is not connected to a report server.", e.getMessage());
    }

    @Test
    void onlyValuesOfPlainAndMemoFieldsCanBeBrowsed() {
        RowsetController controller = new RowsetController(new DatabaseController());

        assertTrue(controller.canBrowseField(field(FieldValueType.stringField)));
        assertTrue(controller.canBrowseField(field(FieldValueType.persistentMemoField)));
        // Strings and persistent memos can be browsed but pictures cannot; the type alone decides.
        assertFalse(controller.canBrowseField(field(FieldValueType.pictureField)));

        // For a type that cannot be browsed, browseFieldValues throws with a fixed message instead
        // of returning nothing.
        ReportSDKException e = assertThrows(ReportSDKException.class,
                () -> controller.browseFieldValues(field(FieldValueType.chartField), 10));
        assertEquals("The values of this field cannot be browsed.", e.getMessage());
    }
}
