/*
 * Picks a colour from a static table keyed by shade name: getRandomColor looks up that shade's
 * array and returns a uniformly chosen entry, using one Random shared by all calls.
 */
package com.lornevel.ucfreeapp.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Random Material palette colours, by shade.
 */
public class MaterialDesignView {

    private static final Random random = new Random();
    /**
     * Filled once by the static block; only the "200" key exists, with 19 entries.
     */
    private static final Map<String, int[]> palette = new HashMap<>();

    static {
        // Red, pink, purple, deep purple, indigo, blue, light blue, cyan, teal, green, light green,
        // lime, yellow, amber, orange, deep orange, brown, grey, blue grey.
        palette.put("200", new int[]{
                0xFFEF9A9A, 0xFFF48FB1, 0xFFCE93D8, 0xFFB39DDB, 0xFF9FA8DA, 0xFF90CAF9, 0xFF81D4FA,
                0xFF80DEEA, 0xFF80CBC4, 0xFFA5D6A7, 0xFFC5E1A5, 0xFFE6EE9C, 0xFFFFF59D, 0xFFFFE082,
                0xFFFFCC80, 0xFFFFAB91, 0xFFBCAAA4, 0xFFEEEEEE, 0xFFB0BEC5});
    }

    /** Returns an ARGB colour; only the shades in the table above are known. */
    public static int getRandomColor(String shade) {
        int[] colors = palette.get(shade);
        // An unknown shade fails at once with a message naming it, instead of a
        // NullPointerException from the array access below.
        if (colors == null) {
            throw new IllegalArgumentException("No Material colours for shade " + shade);
        }
        // nextInt(19) yields 0 to 18, so every draw is a valid index.
        return colors[random.nextInt(colors.length)];
    }
}
