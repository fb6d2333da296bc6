/*
 * Plain data holder pairing a label with a count, a color value and a percent.
 */
package com.galbenex.expensemanagerlite;

public class PieDetailsItem {
	public String label;
    public int count;
    public int color;
    public float percent;
}
