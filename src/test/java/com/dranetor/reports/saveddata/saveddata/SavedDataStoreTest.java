/*
 * Builds a processing plan with one context over two database fields and feeds it to a processing
 * state. It then fills a SavedData with five rows, one whose amount is null, and finishes adding
 * before storing. Storing goes into a RecordArchive between beginWriting and endWriting on the
 * permanent file manager. Loading uses the archive's bytes, the same state and the same file
 * manager, and the test checks the row count and every value. Calls must keep this order: state
 * set from the plan, rows added, finishedAddingRecords, store inside the writing pair, then Load.
 */
package com.dranetor.reports.saveddata.saveddata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.records.RecordArchive;
import com.dranetor.reports.common.records.RecordArchiveReader;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.saveddata.bdpstate.BDPProcessingState;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datamodel.QueryInfoManager;
import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.GridContextDefinition;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.ProcessingOptions;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.ServerAggregateField;
import com.torvevia.reports.dpom.processingplan.Sort;
import com.torvevia.reports.dpom.processingplan.SummaryField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Saved data keeps its records in batches of fixed-size records: stored through its permanent
 * files and loaded again, it gives the same records, a null value included.
 */
class SavedDataStoreTest
{
    @Test
    void storedSavedDataLoadsWithTheSameRecords() throws Exception
    {
        DatabaseField customer = new DatabaseField("Orders", "Customer", "Orders.Customer", "{Orders.Customer}", null, ValueType.string, 40, false);
        DatabaseField amount = new DatabaseField("Orders", "Amount", "Orders.Amount", "{Orders.Amount}", null, ValueType.number, 8, false);
        // Every list in the context is empty except the last field list, so the saved records hold
        // just customer and amount.
        ContextDefinition context = new ContextDefinition(0, new FormulaService(null),
                new ContextProcessingOptions(Locale.US, StringComparisonMethod.caseSensitive, false, false, false),
                new DataReceiverFactoryCollection(), Collections.<Group>emptyList(), Collections.<FormulaFieldBase>emptyList(),
                Collections.<FormulaFieldBase>emptyList(), Collections.<ConstantValueField>emptyList(),
                Collections.<ServerAggregateField>emptyList(), null, null, null,
                Arrays.<Field>asList(customer, amount), Collections.<Sort>emptyList(), Collections.<SummaryField>emptyList());
        ProcessingPlan plan = new ProcessingPlan(new ArrayList<ContextDefinition>(Arrays.asList(context)),
                new ArrayList<GridContextDefinition>(), new ProcessingOptions(0, false), new QueryInfoManager(), Locale.US);
        BDPProcessingState state = new BDPProcessingState(DocumentProgress.create());
        // The state takes the plan before any SavedData is built on it.
        state.handleStateChanges(plan, null);
        BDPPmtFileManager files = new BDPPmtFileManager();
        SavedData savedData = new SavedData(state, new TempFileManager2(), files);
        String[] names = {"Vik", "Soto", "Aas", "Araya", "Berg"};
        for (int i = 0; i < names.length; i++)
        {
            final CrystalValue name = StringValue.fromString(names[i]);
            // Araya at index 3 gets no amount; the others get 10 * i, so Vik 0, Soto 10, Aas 20
            // and Berg 40.
            final CrystalValue value = i == 3 ? null : NumberValue.fromLong(10 * i);
            // addRow asks the function for each field's value. Customer is matched by identity,
            // and every other field gets the amount.
            savedData.addRow(field -> field == customer ? name : value);
        }
        savedData.finishedAddingRecords();

        // The store happens between beginWriting and endWriting on the same file manager that Load
        // then reads through.
        files.beginWriting();
        RecordArchive archive = new RecordArchive();
        savedData.store(archive);
        files.endWriting();
        // Loads from the archive's bytes with a new temp file manager and the same state.
        SavedData loaded = SavedData.Load(state, new TempFileManager2(), files, new RecordArchiveReader(archive.toByteArray()), DocumentProgress.create());

        assertEquals(5, loaded.getNRows());
        for (int i = 0; i < names.length; i++)
        {
            // Rows are read back by index 0 through 4, in the order they were added.
            IRow row = loaded.getRow(null, i);
            assertEquals(StringValue.fromString(names[i]), row.getValue(customer));
            assertEquals(i == 3 ? null : NumberValue.fromLong(10 * i), row.getValue(amount));
        }
        // Index 3's amount must come back as null, not as a number such as 0.
        assertNull(loaded.getRow(null, 3).getValue(amount));
    }
}
