package com.lorrovik.shipcsx.view;

import java.lang.reflect.Array;

class CustomDatePickerUtils {
	
	// Copies [start, end) into a new array of the same component type,
	// padding with null where end runs past the original length
	public static <T> T[] copyOfRange(T[] original, int start, int end) {
		  int originalLength = original.length; // For exception priority comp.
		  if (start > end) {
		    throw new IllegalArgumentException();
		  }
		  // start == originalLength is allowed and yields an array filled only with nulls.
		  if (start < 0 || start > originalLength) {
		    throw new ArrayIndexOutOfBoundsException();
		  }
		  int resultLength = end - start;
		  // For example, with length 5, start 3 and end 8, the result has 5 slots, 2 are copied
		  // and the last 3 stay null.
		  int copyLength = Math.min(resultLength, originalLength - start);
		  @SuppressWarnings("unchecked")
		  T[] result = (T[]) Array.newInstance(original.getClass().getComponentType(),
		                                       resultLength);
		  System.arraycopy(original, start, result, 0, copyLength);
		  return result;
		}
	

}
