/*
 * Holds what a report keeps of the template it was made from: a summary and thumbnail set once at
 * construction, a list of template fields with a flag for whether their mapping to report fields
 * is complete, and descriptions of report objects. Only the mapping flag and the field list go
 * through an archive, written by store and read back by loadFieldInfos in the same order. The
 * summary, thumbnail and object descriptions are not archived here.
 */
package com.dranetor.reports.common;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The template that a report was made from: its summary, its thumbnail, and its fields with the
 * report fields they are mapped to.
 */
public class TemplateInfo
{
    /**
     * Default to empty strings, so a TemplateInfo built with no arguments returns empty text
     * rather than null; the package constructor may still set null.
     */
    private String title = "";
    private String subject = "";
    private String author = "";
    private String description = "";
    private Date createDate;
    private byte[] thumbnail;
    private List<FieldInfo> fieldList = new ArrayList<FieldInfo>();
    private boolean mappingComplete;
    private Map<String, String> objectDescriptions = new LinkedHashMap<String, String>();

    public TemplateInfo()
    {
    }

    /**
     * Package-private and reached through TemplateInfoFactory; the description stays empty and the
     * thumbnail array is kept as passed, not copied.
     */
    TemplateInfo(String title, String subject, String author, Date createDate, byte[] thumbnail)
    {
        this.title = title;
        this.subject = subject;
        this.author = author;
        this.createDate = createDate;
        this.thumbnail = thumbnail;
    }

    public String getTitle()
    {
        return this.title;
    }

    public String getSubject()
    {
        return this.subject;
    }

    public String getAuthor()
    {
        return this.author;
    }

    public String getDescription()
    {
        return this.description;
    }

    public Date getCreateDate()
    {
        return this.createDate;
    }

    public byte[] getThumbnail()
    {
        return this.thumbnail;
    }

    public void addField(FieldInfo fieldInfo)
    {
        this.fieldList.add(fieldInfo);
    }

    /**
     * The live list: changes made through it change what store writes.
     */
    public List<FieldInfo> getFieldList()
    {
        return this.fieldList;
    }

    public void setFieldList(List<FieldInfo> fieldList)
    {
        // Copied, so later changes to the caller's list do not reach this object.
        this.fieldList = new ArrayList<FieldInfo>(fieldList);
    }

    /** The description of each report object of the template, by the object's name. */
    public Map<String, String> getObjectDescriptions()
    {
        return this.objectDescriptions;
    }

    public boolean isMappingComplete()
    {
        return this.mappingComplete;
    }

    public void setMappingComplete(boolean mappingComplete)
    {
        this.mappingComplete = mappingComplete;
    }

    /** Reads the fields as store wrote them: whether the mapping is complete, then each field. */
    public void loadFieldInfos(IInputArchive archive) throws ArchiveException
    {
        this.mappingComplete = archive.loadBoolean();
        int nFields = archive.loadInt32();
        // Cleared first, so loading replaces any fields already held instead of appending to them.
        this.fieldList.clear();
        for (int i = 0; i < nFields; ++i)
        {
            FieldInfo fieldInfo = new FieldInfo();
            fieldInfo.load(archive);
            this.fieldList.add(fieldInfo);
        }
    }

    public void store(IOutputArchive archive) throws ArchiveException
    {
        archive.storeBoolean(this.mappingComplete);
        archive.storeInt32(this.fieldList.size());
        for (FieldInfo fieldInfo : this.fieldList)
        {
            fieldInfo.store(archive);
        }
    }
}
