/*
 * Callback that receives the current undo and redo stacks of CoordinateModel entries after an
 * annotation change.
 */
package com.lorrovik.shipcsx.interfaces.plantswitch;

import com.lorrovik.shipcsx.model.plantswitch.CoordinateModel;

import java.util.Stack;

public interface AnnotationModifiedListener {

	public void onAnnotationModified(Stack<CoordinateModel> annotationsUndoStack, Stack<CoordinateModel> annotationsRedoStack);
	
}
