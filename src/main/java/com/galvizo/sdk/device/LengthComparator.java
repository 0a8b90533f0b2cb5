/*
 * Orders strings longest first: compareLength gives -1 when the first is longer and 1 otherwise,
 * equal lengths included.
 */
package com.galvizo.sdk.device;

import java.util.Comparator;

class LengthComparator implements Comparator {
	public int compareLength(String obj1, String obj2) {
		return obj1.length() <= obj2.length() ? 1 : -1;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareLength((String) lhs, (String) rhs);
	}

}
