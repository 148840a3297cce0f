/*
 * Two shared one-element attribute id arrays; final fixes the references, not the elements.
 */
package com.raldavia.WeDJ;

public abstract class ThemeAttrIds {

	// Attribute resource ids
	public static final int[] primaryAttrIds = {
		2130969060
	};
	public static final int[] secondaryAttrIds = {
		2130968850
	};

}
