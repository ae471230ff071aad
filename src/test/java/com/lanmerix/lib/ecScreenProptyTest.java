/*
 * Robolectric tests build an EW4Activity under set device qualifiers and assert one string joining
 * the width, height, PPI and inches ecScreenPropty reports.
 */
package com.lanmerix.lib;

import static org.junit.Assert.assertEquals;

import com.lanmerix.ew4.uc.EW4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ecScreenProptyTest {

    /**
     * Builds a fresh activity on each call, so each test's qualifiers apply.
     */
    private static String measure() {
        ecScreenPropty screen = new ecScreenPropty(Robolectric.buildActivity(EW4Activity.class).setup().get());
        return screen.getScreenWidth() + "x" + screen.getScreenheigth() + " " + screen.getScreenPPI() + "ppi "
                + screen.getScreenSize() + "in";
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-mdpi")
    public void landscapeKeepsItsSides() {
        // At mdpi, dp equal pixels; a 933-pixel diagonal over 160ppi gives 5.8in.
        assertEquals("800x480 160ppi 5.8in", measure());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-hdpi")
    public void portraitSwapsItsSides() {
        // At hdpi, 360x640dp scale by 1.5 to 540x960 pixels, and the expected string puts 960
        // first.
        assertEquals("960x540 240ppi 4.6in", measure());
    }
}
