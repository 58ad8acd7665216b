package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMParameterValue;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/*
==============================================================================
Class:                  RangeValueControl

Description:    A control which allows the user to enter a range of values
                        for a parameter field.

Superclass:             ParameterValueBase

Implements:             ParameterValueControl

Friends:                none

Known Subclasses:    none

Fields:                                         viewerStrings
                                                lowerBoundControl
                                                upperBoundControl
                                                includeLowerBoundCheck
                                                includeUpperBoundCheck
                                                noLowerBoundCheck
                                                noUpperBoundCheck
                                                lowerBoundReady
                                                upperBoundReady
                                                lowerBoundOmitted
                                                upperBoundOmitted
                                                bigGap

==============================================================================
*/

class RangeValueControl extends ParameterValueBase implements ParameterValueControl
{
    /**
     * Both bound controls are built with the same arguments, so each end accepts the same value
     * type, limits and edit mask.
     */
    private DiscreteValueControl lowerBoundControl;
    private DiscreteValueControl upperBoundControl;
    private JCheckBox includeLowerBoundCheck;
    private JCheckBox includeUpperBoundCheck;
    private JCheckBox noLowerBoundCheck;
    private JCheckBox noUpperBoundCheck;
    /**
     * Mirrors the last valueReady report from the matching child control. It is forced false when
     * the entered value is the omitted value.
     */
    private boolean lowerBoundReady;
    private boolean upperBoundReady;

    // true if the value entered for the lower (upper) bound is the
    // omitted value
    private boolean lowerBoundOmitted;
    private boolean upperBoundOmitted;

    /**
     * Spacing in pixels, used under each column label and between the two columns.
     */
    private static final int bigGap = 10;

/*
------------------------------------------------------------------------------
Method:        RangeValueControl

Description: Constructor

Parameters:    viewerStrings_       string provider
               valueType_           parameter value type
               descriptionsOnly     true -- only descriptions should be shown
               limits               specified if the parameter field has defined value
                                        limits
               isOptional_          true if the parameter field allows an
                                        unspecified value
------------------------------------------------------------------------------
*/

    public RangeValueControl( ViewerStrings viewerStrings_, int valueType_,
                                            boolean descriptionsOnly, boolean editable,
                                            boolean multipleDefaultValues, EMParameterValue limits,
                                            String editMask, boolean isOptional_ )
    {
        // The code below reads viewerStrings, valueType and isOptional as fields rather than as
        // the constructor arguments, so they must be set by this call first.
        super( viewerStrings_, valueType_, isOptional_ );

        // Two columns side by side: "from" on the left and "to" on the right, each with a label, a
        // value field, an include box and a no-bound box.
        setLayout( new BoxLayout( this, BoxLayout.X_AXIS ));

        // lower bound column

        Box boundColumnBox = Box.createVerticalBox();
        add( boundColumnBox );

        Box boundLabelBox = Box.createHorizontalBox();
        boundColumnBox.add( boundLabelBox );
        JLabel fromLabel = new JLabel( viewerStrings.from );
        boundLabelBox.add( fromLabel );
        boundLabelBox.add( Box.createHorizontalGlue() );

        boundColumnBox.add( Box.createVerticalStrut( bigGap ));

        // The upper bound control below gets identical arguments, so both ends offer the same
        // choices.
        lowerBoundControl = new DiscreteValueControl( viewerStrings, valueType,
                                                descriptionsOnly, false, editable,
                                                false, limits, editMask, isOptional );
        boundColumnBox.add( lowerBoundControl );

        Box includeBox = Box.createHorizontalBox();
        boundColumnBox.add( includeBox );
        includeLowerBoundCheck = new JCheckBox( viewerStrings.includeValue );
        includeBox.add( includeLowerBoundCheck );
        includeBox.add( Box.createHorizontalGlue() );

        Box noBoundBox = Box.createHorizontalBox();
        boundColumnBox.add( noBoundBox );
        noLowerBoundCheck = new JCheckBox( viewerStrings.noLowerBound );
        noBoundBox.add( noLowerBoundCheck );
        noBoundBox.add( Box.createHorizontalGlue() );

        // middle gap
        add( Box.createHorizontalStrut( bigGap ));

        // upper bound column

        boundColumnBox = Box.createVerticalBox();
        add( boundColumnBox );

        boundLabelBox = Box.createHorizontalBox();
        boundColumnBox.add( boundLabelBox );
        JLabel toLabel = new JLabel( viewerStrings.to );
        boundLabelBox.add( toLabel );
        boundLabelBox.add( Box.createHorizontalGlue() );

        boundColumnBox.add( Box.createVerticalStrut( bigGap ));

        upperBoundControl = new DiscreteValueControl( viewerStrings, valueType,
                                                descriptionsOnly, false, editable,
                                                false, limits, editMask, isOptional );
        boundColumnBox.add( upperBoundControl );

        includeBox = Box.createHorizontalBox();
        boundColumnBox.add( includeBox );
        includeUpperBoundCheck = new JCheckBox( viewerStrings.includeValue );
        includeBox.add( includeUpperBoundCheck );
        includeBox.add( Box.createHorizontalGlue() );

        noBoundBox = Box.createHorizontalBox();
        boundColumnBox.add( noBoundBox );
        noUpperBoundCheck = new JCheckBox( viewerStrings.noUpperBound );
        noBoundBox.add( noUpperBoundCheck );
        noBoundBox.add( Box.createHorizontalGlue() );

        // Done only after both value controls exist. Each label then points at the component that
        // takes focus.
        fromLabel.setLabelFor( lowerBoundControl.getComponentToLabel() );
        toLabel.setLabelFor( upperBoundControl.getComponentToLabel() );

        // A new range starts closed at both ends. For example, from 1 to 9 includes both 1 and 9.
        includeLowerBoundCheck.setSelected( true );
        includeUpperBoundCheck.setSelected( true );

        // Runs last because the handlers read and change every child control created above.
        registerListeners();
    }

    /**
     * No listener is put on the include boxes, so the user's clicks there only change what
     * getValue reads.
     */
    private void registerListeners()
    {
        lowerBoundControl.addObserver( new ParameterValueObserver()
        {
/*
------------------------------------------------------------------------------
Method:        valueReady

Description:    Listen to the lowerBoundControl.

Parameters:    control          the lowerBoundControl
               ready            true if it has a valid value
------------------------------------------------------------------------------
*/

            @Override
            public void valueReady( ParameterValueControl control, boolean ready )
            {
                // A ready value equal to the omitted value counts as "omitted", not "ready". The
                // omitted flag is cleared on every report and set again only on a ready report for
                // an optional parameter.
                lowerBoundReady = ready;
                lowerBoundOmitted = false;
                if (lowerBoundReady  && isOptional)
                {
                    lowerBoundOmitted = lowerBoundControl.getValue( 0 ).isOmittedValue();
                    if (lowerBoundOmitted)
                        lowerBoundReady = false;
                }
                // The include boxes are re-evaluated first, since equal bounds or two omitted
                // bounds lock both of them on.
                updateIncludeBoundChecks();
                updateValueReady();
            }

/*
------------------------------------------------------------------------------
Method:        actionPerformed

Description:    Notify our observers.

Parameters: control     calling control
------------------------------------------------------------------------------
*/

            @Override
            public void actionPerformed( ParameterValueControl control )
            {
                // The child's action is passed on as this control's own action.
                RangeValueControl.this.actionPerformed();
            }
        });

        upperBoundControl.addObserver( new ParameterValueObserver()
        {
/*
------------------------------------------------------------------------------
Method:        valueReady

Description:    Listen to the upperBoundControl.

Parameters:    control          the upperBoundControl
               ready            true if it has a valid value
------------------------------------------------------------------------------
*/

            @Override
            public void valueReady( ParameterValueControl control, boolean ready )
            {
                // Follows the same rules as the lower bound observer above.
                upperBoundReady = ready;
                upperBoundOmitted = false;
                if (upperBoundReady && isOptional)
                {
                    upperBoundOmitted = upperBoundControl.getValue( 0 ).isOmittedValue();
                    if (upperBoundOmitted)
                        upperBoundReady = false;
                }
                updateIncludeBoundChecks();
                updateValueReady();
            }

/*
------------------------------------------------------------------------------
Method:        actionPerformed

Description:    Notify our observers.

Parameters: control     calling control
------------------------------------------------------------------------------
*/

            @Override
            public void actionPerformed( ParameterValueControl control )
            {
                RangeValueControl.this.actionPerformed();
            }
        });

        // An item event fires only when the selection actually changes. The setSelected call in
        // allowLowerBound therefore does not re-enter this handler when it sets the state the box
        // already has.
        noLowerBoundCheck.addItemListener( new ItemListener()
        {
            @Override
            public void itemStateChanged( ItemEvent e )
            {
                noLowerBoundCheckChanged();
            }
        });

        noUpperBoundCheck.addItemListener( new ItemListener()
        {
            @Override
            public void itemStateChanged( ItemEvent e )
            {
                noUpperBoundCheckChanged();
            }
        });
    }

/*
------------------------------------------------------------------------------
Method:        updateIncludeBoundChecks

Description:    Enable or disable the queries about including the bounds
                       in the range in cases for which these queries are not
                       applicable.
------------------------------------------------------------------------------
*/

    private void updateIncludeBoundChecks()
    {
        // A bound counts as present whenever its no-bound box is unchecked, whether or not a value
        // has been entered yet.
        boolean hasLowerBound = !noLowerBoundCheck.isSelected();
        boolean hasUpperBound = !noUpperBoundCheck.isSelected();

        // if both bounds are omitted or have the same value,
        // include both bounds
        boolean isDiscreteValue = ( lowerBoundOmitted && upperBoundOmitted ) ||
                    ( lowerBoundReady && upperBoundReady &&
                    hasLowerBound && hasUpperBound &&
                    ( lowerBoundControl.getValue( 0 ).getInputForm1().equals(
                        upperBoundControl.getValue( 0 ).getInputForm1() )));
        // Bounds whose input forms are equal make a one-value range. For example, from 5 to 5 is
        // only meaningful if both ends are included. Once the bounds differ again the boxes stay
        // checked but become editable.
        if ( isDiscreteValue )
        {
            includeLowerBoundCheck.setSelected( true );
            includeUpperBoundCheck.setSelected( true );
        }
        // A bound that is absent has nothing to include, so its box is disabled even when the
        // range is not a single value.
        includeLowerBoundCheck.setEnabled( !isDiscreteValue && hasLowerBound );
        includeUpperBoundCheck.setEnabled( !isDiscreteValue && hasUpperBound );
    }

/*
------------------------------------------------------------------------------
Method:        noLowerBoundCheckChanged

Description:    Enable or disable the lower bound controls and update other
                       enablements.
------------------------------------------------------------------------------
*/

    private void noLowerBoundCheckChanged()
    {
        // At least one bound always remains. Checking "no lower bound" while "no upper bound" is
        // already checked turns the upper bound back on. That unchecks its box, which fires that
        // box's own handler once.
        boolean hasLowerBound = !noLowerBoundCheck.isSelected();
        boolean hasUpperBound = !noUpperBoundCheck.isSelected();

        allowLowerBound( hasLowerBound );

        if ( !hasLowerBound && !hasUpperBound )
            allowUpperBound( true );

        updateIncludeBoundChecks();
        updateValueReady();
    }

/*
------------------------------------------------------------------------------
Method:        noUpperBoundCheckChanged

Description:    Enable or disable the upper bound controls and update other
                       enablements.
------------------------------------------------------------------------------
*/

    private void noUpperBoundCheckChanged()
    {
        boolean hasUpperBound = !noUpperBoundCheck.isSelected();
        boolean hasLowerBound = !noLowerBoundCheck.isSelected();

        allowUpperBound( hasUpperBound );

        if ( !hasUpperBound && !hasLowerBound )
            allowLowerBound( true );

        updateIncludeBoundChecks();
        updateValueReady();
    }

/*
------------------------------------------------------------------------------
Method:        allowLowerBound

Description:    Enable or disable controls for input of a lower bound.
                       If the lower bound is enabled, ensure that it will be
                       included in the range.
/------------------------------------------------------------------------------
*/

    private void allowLowerBound( boolean allowed )
    {
        // Each call sets the value field, the include box and the no-bound box together, so the
        // three stay consistent.
        lowerBoundControl.setEnabled( allowed );
        if ( allowed )
        {
            // Only a box that was disabled is forced to checked. A box that was already enabled
            // keeps the user's earlier choice.
            if ( !includeLowerBoundCheck.isEnabled() )
                includeLowerBoundCheck.setSelected( true );
        }
        else
        {
            // Without a bound the range cannot include it, so getValue must not see a stale
            // checked box.
            includeLowerBoundCheck.setSelected( false );
        }
        includeLowerBoundCheck.setEnabled( allowed );
        // Keeps the no-bound box in step when this is called from addValue. From the item listener
        // the state is already equal, so no further event fires.
        noLowerBoundCheck.setSelected( !allowed );
    }

/*
------------------------------------------------------------------------------
Method:        allowUpperBound

Description:    Enable or disable controls for input of a upper bound.
                       If the upper bound is enabled, ensure that it will be
                       included in the range.
/------------------------------------------------------------------------------
*/

    private void allowUpperBound( boolean allowed )
    {
        upperBoundControl.setEnabled( allowed );
        if ( allowed )
        {
            if ( !includeUpperBoundCheck.isEnabled() )
                includeUpperBoundCheck.setSelected( true );
        }
        else
        {
            includeUpperBoundCheck.setSelected( false );
        }
        includeUpperBoundCheck.setEnabled( allowed );
        noUpperBoundCheck.setSelected( !allowed );
    }

/*
------------------------------------------------------------------------------
Method:        setEnabled

Description:    Enable or disable this control.

               Enables the sub-controls according to the settings of the
               omit check boxes.
------------------------------------------------------------------------------
*/

    @Override
    public void setEnabled( boolean makeEnabled )
    {
        if ( makeEnabled )
        {
            super.setEnabled( true );
            enableSubcontrols();    // restores our sub-controls to earlier state
        }
        else
        {
            disableSubcontrols();
            super.setEnabled( false );      // disable this after its subcontrols
        }
    }

    /**
     * Only enablement changes here. The no-bound selections are left alone so that
     * enableSubcontrols can rebuild the state from them.
     */
    public void disableSubcontrols()
    {
        // disable our sub-controls
        lowerBoundControl.setEnabled( false );
        upperBoundControl.setEnabled( false );

        includeLowerBoundCheck.setEnabled( false );
        includeUpperBoundCheck.setEnabled( false );
        noLowerBoundCheck.setEnabled( false );
        noUpperBoundCheck.setEnabled( false );
    }

/*
------------------------------------------------------------------------------
Method:        enableSubcontrols

Description:    Enable our sub-controls properly, that is, according to the
                       setting of the omit check boxes.
------------------------------------------------------------------------------
*/

    private void enableSubcontrols()
    {
        // The no-bound boxes are enabled first; their current selections then decide everything
        // else.
        noLowerBoundCheck.setEnabled( true );
        noUpperBoundCheck.setEnabled( true );

        // enable lower bound controls according to noLowerBoundCheck
        boolean hasLowerBound = !noLowerBoundCheck.isSelected();
        lowerBoundControl.setEnabled( hasLowerBound );
        includeLowerBoundCheck.setEnabled( hasLowerBound );

        // enable upper bound controls according to noUpperBoundCheck
        boolean hasUpperBound = !noUpperBoundCheck.isSelected();
        upperBoundControl.setEnabled( hasUpperBound );
        includeUpperBoundCheck.setEnabled( hasUpperBound );
    }

/*
------------------------------------------------------------------------------
Method:        isLowerBoundReady

Description:    Get the state of this control with respect to its lower bound.

               (Note that this is not the same as the state of the
               lowerBoundControl, since its value (if any) must not be used
               if the lower bound for this control has been omitted.)

Returns:          true if there is a legal lower bound value
------------------------------------------------------------------------------
*/

    public boolean isLowerBoundReady()
    {
        // An omitted value never counts as ready here, because lowerBoundReady is forced false for
        // it.
        boolean hasLowerBound = !noLowerBoundCheck.isSelected();
        return hasLowerBound && lowerBoundReady;
    }

/*
------------------------------------------------------------------------------
Method:        getLowerBound

Description:    Get the value (if any) of this control's lower bound.

               (Note that this is not the same as the value of the
               lowerBoundControl, since its value (if any) must not necessarily
               be used if the lower bound for this control has been omitted.)

Returns:          the lower bound of the range, if any;
                         otherwise, null (meaning that the lower bound has
                         been omitted)
------------------------------------------------------------------------------
*/

    public EMParameterValue getLowerBound()
    {
        // The result is null both when there is no lower bound and when the entered value is not
        // ready or is the omitted value.
        EMParameterValue value = null;
        if ( isLowerBoundReady() )
            value = lowerBoundControl.getValue(0);
        return value;
    }

/*
------------------------------------------------------------------------------
Method:        isUpperBoundReady

Description:    Get the state of this control with respect to its upper bound.

               (Note that this is not the same as the state of the
               upperBoundControl, since its value (if any) must not be used
               if the upper bound for this control has been omitted.)

Returns:          true if there is a legal upper bound value
------------------------------------------------------------------------------
*/

    public boolean isUpperBoundReady()
    {
        boolean hasUpperBound = !noUpperBoundCheck.isSelected();
        return hasUpperBound && upperBoundReady;
    }

/*
------------------------------------------------------------------------------
Method:        getUpperBound

Description:    Get the value (if any) of this control's upper bound.

               (Note that this is not the same as the value of the
               upperBoundControl, since its value (if any) must not necessarily
               be used if the upper bound for this control has been omitted.)

Returns:                 the upper bound of the range, if any;
                         otherwise, null (meaning that the upper bound has
                         been omitted)
------------------------------------------------------------------------------
*/

    public EMParameterValue getUpperBound()
    {
        EMParameterValue value = null;
        if ( isUpperBoundReady() )
            value = upperBoundControl.getValue(0);
        return value;
    }

/*
==============================================================================
Interface:            ParameterValueControl
==============================================================================
*/

/*
------------------------------------------------------------------------------
Method:        getNValues

Description:    Get the number of values entered by the user.
------------------------------------------------------------------------------
*/

    @Override
    public int getNValues()
    {
        // A range is always a single parameter value, however many bounds it has.
        return 1;
    }

/*
------------------------------------------------------------------------------
Method:        getValue

Description:    Get value
------------------------------------------------------------------------------
*/

    @Override
    public EMParameterValue getValue( int i )
    {
        // The index is ignored, because this control holds only one value.
        EMParameterValue value;

        boolean hasLowerBound, hasUpperBound;
        EMParameterValue lowerBound = null;
        boolean includeLowerBound = false;
        EMParameterValue upperBound = null;
        boolean includeUpperBound = false;

        if ( lowerBoundOmitted && upperBoundOmitted )
        {
            // both bounds omitted: the whole value is the omitted value
            value = EMParameterValue.makeOmittedValue( viewerStrings.coreStrings, valueType );
        }
        else
        {
            // A bound whose no-bound box is checked is passed as null with include false. For
            // example, from 1 (included) with no upper bound gives the range (1, true, null,
            // false). If only one bound is omitted, its omitted value is passed as that bound.
            hasLowerBound = !noLowerBoundCheck.isSelected();
            if ( hasLowerBound )
            {
                lowerBound = lowerBoundControl.getValue(0);
                includeLowerBound = includeLowerBoundCheck.isSelected();
            }
            hasUpperBound = !noUpperBoundCheck.isSelected();
            if ( hasUpperBound )
            {
                upperBound = upperBoundControl.getValue(0);
                includeUpperBound = includeUpperBoundCheck.isSelected();
            }

            // get the range
            value = new EMParameterValue( lowerBound, includeLowerBound,
                                                    upperBound, includeUpperBound );
        }

        return value;
    }

/*
------------------------------------------------------------------------------
Method:        addValue

Description:    Add value
------------------------------------------------------------------------------
*/

    @Override
    public void addValue( EMParameterValue rangeValue )
    {
        boolean hasLowerBound, includeLowerBound;
        boolean hasUpperBound, includeUpperBound;

        EMParameterValue range = rangeValue;

        // The bound value goes into the child control before the include and no-bound state is
        // applied.
        lowerBoundControl.addValue( range.getLowerBound() );

        // This flag survives only if the include box is enabled at this point. allowLowerBound
        // checks a disabled box again.
        includeLowerBound = range.rangeIncludesLowerBound();
        includeLowerBoundCheck.setSelected( includeLowerBound );
        hasLowerBound = range.rangeHasLowerBound();
        allowLowerBound( hasLowerBound );

        upperBoundControl.addValue( range.getUpperBound() );

        includeUpperBound = range.rangeIncludesUpperBound();
        includeUpperBoundCheck.setSelected( includeUpperBound );
        hasUpperBound = range.rangeHasUpperBound();
        allowUpperBound( hasUpperBound );
    }

/*
------------------------------------------------------------------------------
Method:       isValueReady

Description:    Return true if the value of this control is one that
                       should be taken as "entered" by the user.
------------------------------------------------------------------------------
*/

    @Override
    public boolean isValueReady()
    {
        // Each bound must be either absent or ready, unless both are omitted. For example, on an
        // optional parameter with the lower bound omitted and the upper bound 10, this is false
        // until "no lower bound" is checked.
        boolean hasLowerBound = !noLowerBoundCheck.isSelected();
        boolean hasUpperBound = !noUpperBoundCheck.isSelected();
        return (( lowerBoundOmitted && upperBoundOmitted ) ||
                    (( !hasLowerBound || lowerBoundReady ) &&
                        ( !hasUpperBound || upperBoundReady )));
    }

/*
------------------------------------------------------------------------------
Method:        addDefaultValue

Description:    Add default value
------------------------------------------------------------------------------
*/

    @Override
    public void addDefaultValue( EMParameterValue rangeValue )
    {
        EMParameterValue range = rangeValue;

        // The two ends of each default range become the default choices of the matching bound
        // control.
        lowerBoundControl.addDefaultValue( range.getLowerBound() );
        upperBoundControl.addDefaultValue( range.getUpperBound() );
    }

/*
------------------------------------------------------------------------------
Method:        setDefaultFocus

Description:    Set the focus on this control.
------------------------------------------------------------------------------
*/

    @Override
    public void setDefaultFocus()
    {
        // Focus goes to the "from" field, which is the first input in the control.
        lowerBoundControl.setDefaultFocus();
    }
}
