/*
 * Wraps one ValueRangeField given at construction, which getGroupField hands back. Every change,
 * refilter and refresh query returns false whatever it is passed, and discardsOthers and
 * isSpecifiedOrder are false. getGroupAreaPair returns null, both static readers return null
 * without reading, and both writers write nothing.
 */
package com.jalrolor.reports.crosstab;

import com.jalrolor.reports.commands.AreaPair2;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.ValueRangeField;
import com.jalrolor.reports.common.archive.BinaryReader;
import com.jalrolor.reports.common.archive.BinaryWriter;
import java.util.List;

public class CrosstabGroup {
    /**
     * Set only by the constructor, so it is null if null was passed there.
     */
    private ValueRangeField valueRangeField;
    public CrosstabGroup(ValueRangeField valueRangeField) {
        this.valueRangeField = valueRangeField;
    }

    public boolean discardsOthers() {
        return false;
    }

    public AreaPair2.GroupAreaPair getGroupAreaPair() {
        return null;
    }

    public ValueRangeField getGroupField() {
        return this.valueRangeField;
    }

    /**
     * Callers asking about a regroup, rename, top-N, condition, field or option change get false
     * from each of these checks, so they see no change to act on.
     */
    public boolean hasGroupChanged(ValueRangeField options, List changedFormulas) {
        return false;
    }

    public boolean hasNameChanged(ValueRangeField options, List changedFormulas) {
        return false;
    }

    public boolean hasTopNChanged(ValueRangeField options) {
        return false;
    }

    public boolean isConditionChanged(ValueRangeField vField, List a_srField) {
        return false;
    }

    public boolean isFieldChanged(ValueRangeField group, List a_formulas) {
        return false;
    }

    public boolean isGroupOptionsChanged(ValueRangeField group) {
        return false;
    }

    public boolean isSpecifiedOrder() {
        return false;
    }

    public boolean needsRefilter(ValueRangeField options, List changedFormulas) {
        return false;
    }

    public boolean needsRefresh(ValueRangeField options, List changedFormulas) {
        return false;
    }

    /**
     * There are two reader and writer pairs, one for the common.archive types and one for the
     * core.io types; neither pair touches its stream.
     */
    public static CrosstabGroup read(BinaryReader reader, CrossTabCollection crossTabs) {
        return null;
    }

    public static CrosstabGroup readFrom(com.jalrolor.reports.core.io.BinaryReader binaryReader, CrossTabCollection crossTabCollection) {
        return null;
    }

    public void write(BinaryWriter writer, CrossTabCollection crossTabs) {
    }

    public void writeTo(com.jalrolor.reports.core.io.BinaryWriter a_bw, CrossTabCollection a_CrossTabCollection) {
    }
}
