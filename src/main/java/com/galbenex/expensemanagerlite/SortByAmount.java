/*
 * Compares Insert objects by getStatIntAmount so that sorting puts the largest amount first.
 */
package com.galbenex.expensemanagerlite;

import java.util.Comparator;

class SortByAmount implements Comparator {
	public int compare(Object d1, Object d2) {
		int num1 = ((Insert) d1).getStatIntAmount();
		int num2 = ((Insert) d2).getStatIntAmount();

		if (num1 < num2) {
			return 1;
		} else if (num1 > num2) {
			return -1;
		} else {
			return 0;
		}
	}
}
