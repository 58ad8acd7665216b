package com.priterio.reportformulacomponent;

import com.dranetor.reports.common.IDependeeChangedListener;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.legacyarchive.ReportArchive;
import com.dranetor.reports.reportdefinition.DependencyCycleException;
import com.dranetor.reports.reportdefinition.DependencyFieldSetOptions;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldID;
import java.util.List;
import java.util.Set;

public interface RFCParameterFieldDefinition
{
    void dispose();
    void removeDependent(IDependeeChangedListener newDependent);
    void buildDependencyFieldSet(Set<FieldDefinition> dependencySet, DependencyFieldSetOptions options) throws DependencyCycleException;
    FieldID getFieldID();
    boolean isParameterField();
    boolean isConstantField();
    String buildLongForm();
    String getShortForm();
    String getHeadingText();
    void setName(String newName);
    void saveContentsIn(IOutputArchive output) throws ArchiveException;
    void store(ReportArchive output) throws ArchiveException;
    void setFieldsByReference(List fieldRefs);
}
