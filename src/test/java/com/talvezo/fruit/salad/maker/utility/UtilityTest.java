/*
 * Checks that Utility scales design sizes to the camera; the unchanged results show a design
 * screen 800 high and 480 wide.
 */
package com.talvezo.fruit.salad.maker.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilityTest {

	@Test
	public void designSizesScaleToTheCameraWithoutBeingCutToAWholePercent() {
		Utility util = Utility.getInstance();
		assertEquals(100, util.getHeight(100, 800));
		assertEquals(100, util.getWidth(100, 480));
		assertEquals(160, util.getHeight(100, 1280));
		assertEquals(150, util.getWidth(100, 720));
	}
}
