/*
 * Exercises UndoManager with SetValue, a unit that writes a value into a one-element int array.
 * Before writing, SetValue registers with the manager a unit that restores the old value. Because
 * performing a unit registers its inverse, undo puts an entry on the redo side and redo puts one
 * back on the undo side. The tests cover a single edit and a group opened with beginUndoUnit and
 * closed with endUndoUnit. They also cover a group marked as not undoable that contains a nested
 * group, and an undo that throws part-way through a group.
 */
package com.dranetor.undomanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import org.junit.jupiter.api.Test;

/**
 * Undoing performs the last unit, whose inverse lands on the redo stack; redoing brings it back,
 * and grouped units are undone as one step.
 */
class UndoManagerTest
{
    /** Sets a value and records the unit that sets it back. */
    private static final class SetValue implements IUndoUnit
    {
        /**
         * A unit and the inverse it registers share this array, so undo and redo write to the same
         * place.
         */
        private final int[] target;
        private final int value;
        private String description;

        SetValue(int[] target, int value, String description)
        {
            this.target = target;
            this.value = value;
            this.description = description;
        }

        public void getUnitType(String pClsId, int plID)
        {
        }

        /**
         * The inverse is added before the write so that it captures the current value; adding it
         * afterwards would record the new value, and undo would change nothing. With an empty
         * array, reading target[0] throws before add is ever called.
         */
        public void performDo(IUndoManager undoManager) throws ReportSDKException
        {
            undoManager.add(new SetValue(this.target, this.target[0], this.description));
            this.target[0] = this.value;
        }

        public void onNextAdd()
        {
        }

        public String getDescription()
        {
            return this.description;
        }

        public void setDescription(String text)
        {
            this.description = text;
        }
    }

    @Test
    void undoAndRedoMoveAUnitBetweenTheStacks() throws ReportSDKException
    {
        // The unit records 1 as the value to restore, and the edit itself then writes 2 directly,
        // outside the manager.
        int[] value = {1};
        UndoManager manager = new UndoManager();
        manager.add(new SetValue(value, 1, "edit"));
        value[0] = 2;

        // Undoing the single unit writes 1 back, and the inverse it registers becomes the redo
        // entry with the same description.
        manager.undoTo(null);
        assertEquals(1, value[0]);
        assertNull(manager.getLastUndoUnit());
        assertEquals("edit", manager.getLastRedoDescription());

        // Redo performs that inverse, which writes 2 and registers a fresh restore-to-1 unit on
        // the undo side.
        manager.redoTo(null);
        assertEquals(2, value[0]);
        assertEquals("edit", manager.getLastUndoDescription());
        assertNull(manager.getLastRedoUnit());
    }

    @Test
    void unitsRecordedInAnOpenUnitAreUndoneTogether() throws ReportSDKException
    {
        int[] first = {0};
        int[] second = {0};
        UndoManager manager = new UndoManager();
        // Units added while the group is open go into it, and endUndoUnit(true) closes it as one
        // undo entry described as both.
        manager.beginUndoUnit("both");
        manager.add(new SetValue(first, 0, "first"));
        first[0] = 5;
        manager.add(new SetValue(second, 0, "second"));
        second[0] = 7;
        manager.endUndoUnit(true);
        assertEquals("both", manager.getLastUndoDescription());

        // A single undo restores both arrays to 0 and leaves no undo unit behind.
        manager.undoTo(null);
        assertEquals(0, first[0]);
        assertEquals(0, second[0]);
        assertNull(manager.getLastUndoUnit());
    }

    @Test
    void aUnitMarkedNotUndoableStaysSoWhenAUnitIsNestedInIt() throws ReportSDKException
    {
        UndoManager manager = new UndoManager();
        // earlier is on the stack before the group, yet after the marked group closes there is no
        // last undo unit, so nothing earlier can be undone either.
        manager.add(new SetValue(new int[] {0}, 0, "earlier"));
        manager.beginUndoUnit("outer");
        manager.markUndoUnitCannotBeUndone();
        // The nested group is begun and closed after the mark, and closing it must not reset the
        // outer group's not-undoable state.
        manager.beginUndoUnit("nested");
        manager.endUndoUnit(true);
        manager.endUndoUnit(true);
        assertNull(manager.getLastUndoUnit());
    }

    @Test
    void aFailedUndoKeepsTheUnitsOfANestedUnitThatDidNotRun() throws ReportSDKException
    {
        // inner is kept in a variable so the group's contents can be searched for it after the
        // failure.
        SetValue inner = new SetValue(new int[] {0}, 0, "inner");
        UndoManager manager = new UndoManager();
        manager.beginUndoUnit("outer");
        manager.beginUndoUnit("nested");
        manager.add(inner);
        manager.endUndoUnit(true);
        // An empty target array makes performDo throw; the test expects the outer group to remain
        // the last undo unit and still hold inner afterwards.
        manager.add(new SetValue(new int[0], 0, "broken"));
        manager.endUndoUnit(true);

        assertThrows(ReportSDKException.class, () -> manager.undoTo(null));
        // The cast expects the top undo unit to be the outer group, and findUnit then looks for
        // inner inside it.
        assertTrue(((IParentUndoUnit) manager.getLastUndoUnit()).findUnit(inner));
    }
}
