package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.sdk.core.context.IContext;

/**
 * A sequence of slice and dice actions. Undo, redo and snapshot each have a matching can* query
 * and return a boolean. apply turns the plan into a dynamic block for the given context.
 */
public interface ISliceNDiceActionPlan {

	/**
	 * 
	 * @return current slice n dice
	 */
	ISliceNDice getCurrentSliceNDice();

	/**
	 * 
	 * @return ActionList
	 */
	ISliceNDiceActionList getActions();

	/**
	 * 
	 * @return boolean
	 */
	boolean isUndoRedoAble();

	/**
	 * 
	 * @return boolean
	 */
	boolean canUndo();

	/**
	 * 
	 * @return boolean
	 */
	boolean undo();

	/**
	 * 
	 * @return boolean
	 */
	boolean canRedo();

	/**
	 * 
	 * @return boolean
	 */
	boolean redo();

	/**
	 * 
	 * @return boolean
	 */
	boolean canSnapshot();

	/**
	 * 
	 * @return boolean
	 */
	boolean snapshot();

	/**
	 * 
	 * @param context
	 *            IContext
	 * @return dynamicBlock
	 */
	IRSDynamicBlock apply(IContext context);
}
