/*
 * Groups fixed attribute id arrays as static constants filled once in the static initializer.
 * Several arrays share values: popupAttrs is the first four entries of themeAttrs, colorAttrs is
 * the last entry of themeAttrs, fontAttrs is contained in animAttrs, and animAttrs and
 * animatorAttrs hold the same ten ids in the same order. Each array is a separate object, so
 * changing one in place leaves the others as they are.
 */
package app.resources;

public abstract class StyleableIds {
	public static final int[] fontAttrs;
	public static final int[] imageAttrs;
	public static final int[] colorAttrs;
	public static final int[] themeAttrs;
	public static final int[] popupAttrs;
	public static final int[] viewAttrs;
	public static final int[] buttonAttrs;
	public static final int[] paddingAttrs;
	public static final int[] listAttrs;
	public static final int[] animAttrs;
	public static final int[] animatorAttrs;

	static {
		fontAttrs = new int[] {
			16843247, 16843248, 16843249, 2130968863, 2130969398, 2130969399
		};
		imageAttrs = new int[] {
			16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968856, 2130968857, 2130968858, 2130968862, 2130969236, 2130969285
		};
		colorAttrs = new int[] {
			2130969532
		};
		themeAttrs = new int[] {
			16842930, 16843256, 2130968906, 2130968907, 2130969532
		};
		popupAttrs = new int[] {
			16842930, 16843256, 2130968906, 2130968907
		};
		viewAttrs = new int[] {
			16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968617, 2130968619, 2130968849, 2130968853, 2130968895, 2130968896, 2130968980, 2130969006, 2130969011, 2130969031, 2130969056, 2130969065, 2130969248, 2130969275, 2130969332, 2130969343, 2130969356, 2130969397, 2130969489, 2130969545
		};
		buttonAttrs = new int[] {
			16843239, 2130969027, 2130969249
		};
		paddingAttrs = new int[] {
			16843039, 16843040, 2130969202, 2130969206
		};
		listAttrs = new int[] {
			16842994, 16843062, 2130968611, 2130969209, 2130969329, 2130969350, 2130969528
		};
		animAttrs = new int[] {
			16843247, 16843248, 16843249, 16843627, 16843628, 2130968863, 2130969398, 2130969399, 2130969406, 2130969407
		};
		animatorAttrs = new int[] {
			16843247, 16843248, 16843249, 16843627, 16843628, 2130968863, 2130969398, 2130969399, 2130969406, 2130969407
		};
	}
}
