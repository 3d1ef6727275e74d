package com.lorrovik.shipcsx.comparator;

import java.util.Comparator;

/**
 * Orders texts alphabetically without regard to case ("apple" before "Banana"); null first.
 */
public class AlphabeticIgnoreCaseComparator implements Comparator<String> {

	@Override
	public int compare(String first, String second) {
		if (first == null || second == null) {
			// Null sorts before any text and two nulls are equal: compare(null, "a") is -1.
			return first == null ? (second == null ? 0 : -1) : 1;
		}
		return first.compareToIgnoreCase(second);
	}
}
