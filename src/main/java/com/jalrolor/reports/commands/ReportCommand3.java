package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ModificationCanceledException;
import com.jalrolor.reports.core.CommandException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

/**
 * The base of the report commands: a change to a report document that can be undone and redone.
 */
public abstract class ReportCommand3 implements com.jalrolor.reports.core.Command, com.jalrolor.reports.core.ReportCommand, com.jalrolor.reports.core.UndoableCommand, com.jalrolor.reports.core.CommandResult, com.jalrolor.reports.core.DataBrowserCommand, com.jalrolor.reports.common.ReportCommand, com.jalrolor.reports.common.UndoableCommand, com.jalrolor.reports.common.CommandResult, UndoableChange
{
    public static final Level LOG_LEVEL = Level.DEBUG;
    public static final Level DEBUG_LEVEL = Level.DEBUG;
    public static final Level LOGGING_LEVEL = Level.DEBUG;
    public static final Level COMMAND_LOG = Level.DEBUG;
    public static final Level COMMAND_LOG_LEVEL = Level.DEBUG;
    public static final Level debugLevel = Level.DEBUG;
    public static final Level logLevel = Level.DEBUG;
    public static final Level TRACE_LEVEL = Level.TRACE;
    public static final Level traceLevel = Level.TRACE;

    private ReportDocument2 document;
    private String name;
    private boolean done;

    protected ReportCommand3()
    {
    }

    /**
     * The document is the report the command changes, given as the document or as its definition;
     * the name is the command's, for the log.
     */
    public ReportCommand3(Object document, String name)
    {
        this.document = document instanceof ReportDocument4 ? ((ReportDocument4) document).getDocument() : (ReportDocument2) document;
        this.name = name;
    }

    /**
     * The commands reach the report through its definition (sections, areas, fields); the
     * definition passes document-wide changes (modified flag, notifications) on to its document.
     */
    public ReportDocument4 getDocument()
    {
        return getReportDefinition();
    }

    public ReportDocument4 getReportDocument()
    {
        return getReportDefinition();
    }

    public ReportDocument4 getReportDefinition()
    {
        return this.document == null ? null : this.document.getReportDefinition();
    }

    public ReportDocument4 getDefinition()
    {
        return getReportDefinition();
    }

    public ReportDocument4 getReport()
    {
        return getReportDefinition();
    }

    public ReportDocument4 getReportPart()
    {
        return getReportDefinition();
    }

    /**
     * The document itself, which keeps the modified flag and sends the change events.
     */
    public ReportDocument2 getTargetDocument()
    {
        return this.document;
    }

    public ReportDocument2 getSession()
    {
        return this.document;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * The name of the report the command works on.
     */
    protected String getReportName()
    {
        return this.document == null ? null : this.document.getReportName();
    }

    /**
     * The sections of the report, top to bottom.
     */
    protected java.util.List<AbstractSection> getSectionList()
    {
        java.util.List<AbstractSection> sections = new java.util.ArrayList<AbstractSection>();
        ReportDocument4 definition = getReportDefinition();
        int count = definition == null ? 0 : definition.getSectionCount();
        for (int i = 0; i < count; i++)
        {
            sections.add(definition.getSectionAt(i));
        }
        return sections;
    }

    /**
     * The section at the given index of the report (a field link records its section by index).
     */
    protected AbstractSection getObjectAt(int index)
    {
        return getReportDefinition().getSectionAt(index);
    }

    public String getCommandName()
    {
        return this.name;
    }

    public String getDescription()
    {
        return this.name;
    }

    // The steps of a command. A command prepares, captures what it will change (each command names
    // its capture step: saveState, capturePrevious, captureState, captureOriginal or
    // captureOriginalState), then executes (its apply, applyNew or registerParameter step by
    // default); undo reverts it (revert, restoreOriginal or unregisterParameter) and redo executes
    // it again. Each step does nothing unless a
    // command overrides it.

    protected void prepare() throws ReportSource
    {
    }

    protected void apply() throws ReportSource
    {
    }

    protected void execute() throws ReportSource
    {
        applySteps();
    }

    /** whether the command's execute ran its apply steps (the default execute does) */
    private boolean applied;

    private void applySteps() throws ReportSource
    {
        apply();
        applyNew();
        registerParameter();
        this.applied = true;
    }

    /**
     * Executes the command; a command whose execute only checks or prepares has its change in an
     * apply step, which runs after it. Then doExecute (a logged command's execute runs its
     * doExecute itself).
     */
    private void executeAll() throws ReportSource
    {
        this.applied = false;
        execute();
        if (!this.applied)
        {
            applySteps();
        }
        if (!(this instanceof AbstractLoggedCommand))
        {
            doExecute();
        }
    }

    protected void undo() throws ReportSource
    {
        revert();
        restoreOriginal();
        unregisterParameter();
    }

    void redo() throws ReportSource
    {
        executeAll();
    }

    protected void revert() throws ReportSource
    {
    }

    protected void finish() throws ReportSource
    {
    }

    protected void capturePrevious() throws ReportSource
    {
    }

    protected void captureState() throws ReportSource
    {
    }

    protected void captureOriginal() throws ReportSource
    {
    }

    protected void captureOriginalState() throws ReportSource
    {
    }

    void saveState() throws ReportSource
    {
    }

    protected void restoreOriginal() throws ReportSource
    {
    }

    protected void applyChange() throws ReportSource
    {
    }

    protected void applyNew() throws ReportSource
    {
    }

    protected void revertChange() throws ReportSource
    {
    }

    protected void check() throws ReportSource
    {
    }

    protected void doExecute() throws ReportSource
    {
    }

    protected void registerParameter() throws ReportSource
    {
    }

    protected void unregisterParameter() throws ReportSource
    {
    }

    protected void release()
    {
    }

    public boolean isUndoable()
    {
        return true;
    }

    public boolean canUndo()
    {
        return isUndoable() && this.done;
    }

    public boolean isReversible()
    {
        return isUndoable();
    }

    public boolean isSummaryCommand()
    {
        return false;
    }

    /**
     * Runs the command: prepare, capture the state the change replaces, then execute (with its
     * apply steps and doExecute, the change of the commands whose execute only checks or does
     * nothing). Afterwards it can be undone when it is undoable.
     */
    public void run() throws ReportSource
    {
        prepare();
        saveState();
        capturePrevious();
        captureState();
        captureOriginal();
        captureOriginalState();
        executeAll();
        this.done = true;
    }

    public void runUndo() throws ReportSource
    {
        undo();
        this.done = false;
    }

    public void runRedo() throws ReportSource
    {
        redo();
        this.done = true;
    }

    public int getSectionIndex(Section2 section)
    {
        ReportDocument4 definition = getReportDefinition();
        return definition == null ? -1 : definition.indexOfSection(section);
    }

    public int indexOfSection(AbstractSection section)
    {
        return getSectionIndex(section);
    }

    public AbstractSection findSection(int index)
    {
        return getSectionAt(index);
    }

    /**
     * The context that format properties are built and resolved in: the report.
     */
    public ReportDocument4 getFormatContext()
    {
        ReportDocument4 definition = getReportDefinition();
        return definition == null ? null : definition.getFormatContext();
    }

    public AbstractSection getSection(int index)
    {
        return getSectionAt(index);
    }

    public AbstractSection getSectionAt(int index)
    {
        ReportDocument4 definition = getReportDefinition();
        return definition == null ? null : definition.getSectionAt(index);
    }

    /**
     * Where an object is in the report: the index of its section and its index in the section.
     */
    public ObjectReference referenceTo(ReportObject2 object)
    {
        AbstractSection section = object.getSection();
        return new ObjectReference(indexOfSection(section), section.indexOfObject(object));
    }

    /**
     * The object a command keeps or, where that one is no longer in the report, the object at the
     * place where the command found it: a section delete's undo makes the section's objects anew
     * from its record. The commands find them again there, as resolveObject and the section
     * commands find theirs by index.
     */
    ReportObject2 findAgain(ReportObject2 object, ObjectReference place)
    {
        AbstractSection section = place == null ? null : getSectionAt(place.sectionNumber);
        if (object == null || section == null || place.objectIndex < 0 || place.objectIndex >= section.getObjectCount()
                || (getSectionIndex(object.getSection()) >= 0 && object.getSection().indexOfObject(object) >= 0))
        {
            return object;
        }
        return section.getObjectAt(place.objectIndex);
    }



    public ReportDocument4 getDataDefinition()
    {
        return getReportDefinition();
    }



    public FieldManager getFormulaStore()
    {
        ReportDocument4 definition = getReportDefinition();
        return definition == null ? null : definition.getFieldManager();
    }



    public Object getExecutionContext()
    {
        return null;
    }


    /**
     * What the command changes: the document; a command on an object gives the object.
     */
    public Object getTarget()
    {
        return getTargetDocument();
    }

    /**
     * What the command works in: the report's definition; a command on an object gives the object.
     */
    public Object getContext()
    {
        return getReportDefinition();
    }

    /**
     * What the command's log entries name: the report it changes.
     */
    public ReportDocument4 getDetails()
    {
        return getReportDefinition();
    }

    public ReportDocument4 getDocumentContext()
    {
        return getDocument();
    }




    public boolean isAvailable()
    {
        return false;
    }

    public boolean isRollbackable()
    {
        return false;
    }

    public boolean isUnified()
    {
        return false;
    }

    /**
     * The document that owns the command, which keeps the command source of its interactive sorts.
     */
    public ReportDocument2 getOwner()
    {
        return getTargetDocument();
    }


    /**
     * The document the command edits, which keeps the modified flag and sends the changes.
     */
    public ReportDocument2 getEditor()
    {
        return getTargetDocument();
    }

    public void reload()
    {
    }

    /**
     * The field manager that finds the report's formulas by id and changes their text.
     */
    public FieldManager getFormulaController()
    {
        return getFormulaStore();
    }
}
