package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.Position;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;

import java.util.ArrayList;

public class RepositionCommand extends BaseCommand
{
    /**
     * Any null argument is reported as InvalidRangeException. The analysis section must be paged,
     * collapsible or expandable.
     */
    public static ReportCommand3 create(ReportDocument2 document, CrossTabObject2 ctObject,
            AbstractSection analysisObject, AbstractSection targetObject) throws InvalidRangeException
    {
        if (document == null || ctObject == null || analysisObject == null || targetObject == null)
        {
            throw new InvalidRangeException();
        }
        // An analysis object can only be inserted into a group section or a report header/footer
        if (!analysisObject.isPaged() && !analysisObject.isCollapsible() && !analysisObject.isExpandable())
        {
            throw new InvalidRangeException(ResourceMessages.getInstance(),"InsertOnlyInGroupSectionOrReportHeaderFooters", "AnalysisObject");
        }
        BaseCommand command = new RepositionCommand(document, "RepositionAnalysisObjectsCommand", ctObject, analysisObject, targetObject);
        command.validate();
        return command;
    }
    
    private AbstractSection analysisObject = null;
    private AbstractSection targetObject   = null;
    private java.util.ArrayList processedObjects = new ArrayList();
    private java.util.ArrayList handlers         = new ArrayList();
    //a list of cloned areas.. we may need them during undo
    private java.util.ArrayList newObjects = new ArrayList();
    //a list of skipped sections
    private java.util.ArrayList skippedObjects = new ArrayList();

    protected RepositionCommand(ReportDocument2 document, String commandTitle, ReportObject2 targetObject, AbstractSection analysisObject, AbstractSection targetSection)
    {
        super(document,commandTitle,targetObject);
        this.analysisObject = analysisObject;
        this.targetObject   = targetSection;
    }

    @Override
    protected void doExecute() throws ReportSource
    {
        // Moves the grid's objects in the target sections into the sections
        // of the analysis object.
        AreaPair2 analysisPair = analysisObject.getObjectBank();
        AreaPair2 targetPair   = targetObject.getObjectBank();
        AbstractSection primaryArea   = null;
        AbstractSection secondaryArea = null;

        // The grid's header/footer position decides which side of the analysis pair receives the
        // objects. The opposite side must exist, or the command throws IllegalArgumentException.
        boolean gridIsHeader = analysisObject.isHeader();
        //If Grid is inside the header of corresponding analysis object, then objects inside grid should be moved
        //to the headers of analysis object
        if (gridIsHeader)
        {
            primaryArea = analysisObject;
            if (analysisPair.getSecondaryCount() == 0)
            {
                throw new IllegalArgumentException();
            }
            secondaryArea = analysisPair.getSecondaryArea(0); // then this is footer of the location
                                                              // where grid is inside
        }
        else
        {
            secondaryArea = analysisObject;
            if (analysisPair.getPrimaryCount() == 0)
            {
                throw new IllegalArgumentException();
            }
            primaryArea = analysisPair.getPrimaryArea(0); // then this is header of the location
                                                          // where grid is inside
        }

        int primaryTargetCount   = targetPair.getPrimaryCount();
        int secondaryTargetCount = targetPair.getSecondaryCount();

        ReportObject2 gridFieldObject = getTarget();
       
        Assertions.check(gridFieldObject instanceof CrossTabObject2);
       
        CrossTabObject2 gridObject = (CrossTabObject2)gridFieldObject;

        // Primary targets are handled with sectionBIsHigher equal to gridIsHeader, and secondary
        // targets with the opposite value.
        for (int s = 0; s < primaryTargetCount; s++)
        {
            repositionObjects(primaryArea, targetPair.getPrimaryArea(s), gridObject, gridIsHeader);
        }
        for (int s = 0; s < secondaryTargetCount; s++)
        {
            repositionObjects(secondaryArea, targetPair.getSecondaryArea(s), gridObject, !gridIsHeader);
        }

        // Each move adds one handler and one processed object, so the two lists stay the same
        // length and index-aligned.
        Assertions.check(handlers.size() == processedObjects.size());

        int nSize = handlers.size();
        for (int i = 0; i < nSize; i++)
        {
            ReportObject2 object = (ReportObject2)processedObjects.get(i);
            object.reset();
        }
    }

    @Override
    protected void doRedo() throws ReportSource
    {
        int nSize = handlers.size();
        if (nSize == 0)
        {
            doExecute();
            return;
        }
        for (int i = 0; i < nSize; i++)
        {
            MoveObjectCommand mo = (MoveObjectCommand)handlers.get(i);
            mo.doRedo();
        }
    }

    @Override
    protected void doUndo() throws ReportSource
    {
        int nSize = handlers.size();
        // Moves are undone newest first. After that, the cloned sections are removed newest first
        // and all lists are cleared, so a later execute starts from empty lists.
        for (int i = nSize; i > 0; i--)
        {
            MoveObjectCommand mo = (MoveObjectCommand)handlers.get(i - 1);
            mo.doUndo();
        }
        if (newObjects.size() > 0)
        {
            ReportDocument4 document = getDocument().getReportDefinition();
            for (int j = newObjects.size(); j > 0; j--)
            {
                AbstractSection source = (AbstractSection)newObjects.get(j - 1);
                newObjects.remove(source);
                document.removeSection(source, true);
            }
        }
        for (int i = nSize; i > 0; i--)
        {
            handlers.remove(i-1);
        }
        processedObjects.clear();
        skippedObjects.clear();

    }

    // Moves the objects of sectionB that belong to gridObject into a section of
    // sectionA's area, cloning a new section where no existing one can be used.
    private void repositionObjects(AbstractSection sectionA, AbstractSection sectionB, CrossTabObject2 gridObject, boolean sectionBIsHigher)
            throws ReportSource
    {
        // aSection is only computed when sectionB is the higher one; otherwise it stays 0 and is
        // not used.
        int tSection  = targetObject.getOwner().indexOfSection(targetObject);
        int aSection = 0;
        if (sectionBIsHigher)
            aSection = targetObject.getOwner().indexOfSection(sectionB);

        AbstractSection targetSection = null;
        int nCount = sectionB.getObjectCount();
        // Iterating from the last index means a removal from sectionB during a move does not shift
        // the objects still to be visited.
        for (int i = nCount - 1; i >= 0; i--)
        {
            ReportObject2 objectB = sectionB.getObjectAt(i);
            // Only rotated objects are considered, and they are cast to ChartAreaPart without a
            // further check.
            if (objectB == null || !objectB.isRotated())
            {
                continue;
            }
            ChartAreaPart chartObject = (ChartAreaPart)objectB;
            boolean foundHandler = false;
            AbstractSectionHandler parentHandler = chartObject.getParentContainer();
            // An object belongs to this grid when its parent container is this grid's value grid
            // or one of its fields.
            if (parentHandler instanceof CrossTabValueGrid)
            {
                if (((CrossTabValueGrid)parentHandler).getChartElement() == gridObject)
                {
                    foundHandler = true;
                }                             
            }
            else 
            {
                if (parentHandler instanceof CrossTabField && ((CrossTabField)parentHandler).getCrossTabObject() == gridObject)
                {
                    foundHandler = true;
                }
            }
            if (foundHandler)
           {
                boolean makeCopy   = false;
                int targetSectionIndex = 0;
                AbstractSection sourceSection = null;
                ReportArea sourceArea = sectionA.getOwner();
              if (sectionBIsHigher)
                {
                    // check if targetSection is known to be newly cloned,
                    // if not we need to clone the target.
                    int currentIndex = sourceArea.indexOfSection(sectionA);

                    // When sectionB lies above the target, sectionA can only be reused if the
                    // section above it is empty and was not cloned by this command. Otherwise a
                    // new section is cloned.
                    if (aSection < tSection) // if sectionB is above the target section 
                    {
                        if (currentIndex == 0) // if sectionA is on top 
                        {
                            makeCopy = true;
                        }
                        else
                        {
                            sourceSection = sourceArea.getSection(currentIndex - 1);
                            // clone if the section above sectionA already holds objects
                            if (sourceSection.getObjectCount() > 0)
                            {
                                makeCopy = true;
                            }
                            else
                            {
                                targetSectionIndex  = currentIndex;
                                //if the section above is one of the newly inserted
                                //sections, we need to clone
                                if (newObjects.contains(sourceSection))
                                {
                                    makeCopy = true;
                                }
                                // otherwise use sectionA itself
                                else 
                                {
                                    targetSection  = sectionA;
                                }
                            }
                        }
                    }
                    else if (aSection > tSection)
                    {
                        // check if lower section (below tSection) is one of
                        // newly inserted sections. if it is then make a copy
                        targetSectionIndex = currentIndex + 1;
                        if (sourceArea.getSectionCount() == targetSectionIndex)
                        {
                            makeCopy = true;
                        }
                        //check if the lower sections further down are newly created sections
                        else 
                        {
                            sourceSection = sourceArea.getSection(targetSectionIndex);
                            while (newObjects.contains(sourceSection) && !makeCopy)
                            {
                                targetSectionIndex++;
                                if (sourceArea.getSectionCount() == targetSectionIndex)
                                {
                                    makeCopy = true;
                                }
                                else
                                {
                                    sourceSection = sourceArea.getSection(targetSectionIndex);
                                }
                            }
                            //check if the section is in the list of skipped sections
                            //if it is, then clone a section after it
                            if (!makeCopy)
                            {
                                // A section already reused in this run is passed over, and the
                                // clone goes just after it.
                                if (skippedObjects.contains(sourceSection))
                                {
                                    targetSectionIndex++;
                                    makeCopy = true;
                                }
                                //check if the existing section has any objects
                                //if it does, then clone
                                else if(sourceSection.getObjectCount() > 0)
                                {
                                    makeCopy = true;
                                }
                            }
                        }
                    }
                    else
                    {
                        // When sectionB is the target itself, sectionA's own slot is reused.
                        targetSectionIndex = currentIndex;
                    }
                }
                else
                {
                    // When sectionB is the lower one, the search starts at the top of sectionA's
                    // area with the same skip rules.
                    targetSectionIndex = 0;
                    sourceSection = sourceArea.getSection(targetSectionIndex);
                    Assertions.check(sourceSection != null);
                    //check if the source section is a newly inserted one
                    while (newObjects.contains(sourceSection) && !makeCopy)
                    {
                        targetSectionIndex++;
                        if (sourceArea.getSectionCount() == targetSectionIndex)
                        {
                            makeCopy = true;
                        }
                        else
                        {
                            sourceSection = sourceArea.getSection(targetSectionIndex);
                            Assertions.check(sourceSection != null);
                        }
                    }
                    //check if the section is in the list of skipped sections
                    //if it is, then clone a section after it
                    if (!makeCopy)
                    {
                        if (skippedObjects.contains(sourceSection))
                        {
                            targetSectionIndex++;
                            makeCopy = true;
                        }
                        //check if the existing section towards top has any objects
                        //if it does, then clone
                        else if (sourceSection.getObjectCount() > 0)
                        {
                            makeCopy = true;
                        }
                    }
                }
                // Clone a new section unless one has been chosen already
                if (makeCopy)
                {
                    if (targetSection == null)
                    {
                        AreaPair2 analysisTargetPair = analysisObject.getObjectBank();
                        Assertions.check(analysisTargetPair != null);
                        // Cloned sections are added to the document and recorded so that undo can
                        // remove them and later objects avoid them.
                        targetSection = analysisTargetPair.createArea(sourceArea.isTopOfPage(), targetSectionIndex);
                        getDocument().getReportDefinition().addSection(targetSection);
                        newObjects.add(targetSection);
                    }
                }
                else
                {
                    targetSection = sourceArea.getSection(targetSectionIndex);
                    //keep track of the skipped sections
                    if (!skippedObjects.contains(targetSection))
                    {
                        // Reused sections are recorded once, so the next object in the same run
                        // gets a section placed after this one.
                        skippedObjects.add(targetSection);
                    }
                }
                Assertions.check(targetSection != null);
                Position sourcePosition = objectB.getPosition();
                // The object keeps its position and only changes section.
                Position targetPosition = sourcePosition;

                // do a move operation
                MoveObjectCommand mv = (MoveObjectCommand)MoveObjectCommand.create(getTargetDocument(), objectB, targetSection, sourcePosition, targetSection, targetPosition);
                // The move runs at once, and its command is kept for redo and undo.
                mv.doExecute();
                handlers.add(mv);
                processedObjects.add(objectB);
            }
        }
    }
}
