/*
 * Keeps named palettes of packed colour ints and picks entries from them in one of three ways: at
 * random, by an object's hash, or by an index wrapped with a modulus. The static palettes are
 * built in the class initializer through create. Each instance just wraps its list and a Random,
 * so callers use the shared fields rather than constructing their own.
 */
package utils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CustomColorGenerator {

    public static CustomColorGenerator MATERIAL;
    public static CustomColorGenerator CHART_COLOR;
    public static CustomColorGenerator DASHBOARD_FUNCTION_RED_COLOR;
    public static CustomColorGenerator DASHBOARD_FUNCTION_ORANGE_COLOR;
    public static CustomColorGenerator DASHBOARD_FUNCTION_GREEN_COLOR;
    public static CustomColorGenerator DASHBOARD_FUNCTION_LEFT_NAVIGATION_COLOR;
    private final List<Integer> mColors;
    private final Random mRandom;

    public static CustomColorGenerator create(List<Integer> colorList) {
        return new CustomColorGenerator(colorList);
    }

    private CustomColorGenerator(List<Integer> colorList) {
        mColors = colorList;
        // Seeded from the clock, so random picks differ between runs.
        mRandom = new Random(System.currentTimeMillis());
    }

    public int getRandomColor() {
        // nextInt(size) yields 0 to size-1, so the pick is always inside the list; an empty list
        // makes nextInt throw.
        return mColors.get(mRandom.nextInt(mColors.size()));
    }

    public int getColor(Object key) {
        // The same key always maps to the same colour: its hash is made non-negative and wrapped
        // by the list size, so a hash of 45 on the 20-entry MATERIAL list picks index 5.
        return mColors.get(Math.abs(key.hashCode()) % mColors.size());
    }

    public int getColor(Integer index) {
        // Wraps by a fixed 7, the length of CHART_COLOR, so index 9 gives entry 2; on a longer
        // list only the first seven entries are reachable.
        return mColors.get(index % 7);
    }

    public int getDasboardFunctionColor(Integer index) {
        // Modulus by the list size keeps any non-negative index within the five-entry dashboard lists.
        return mColors.get(index % mColors.size());
    }
    public int getDashboardFunctionLeftNavigationColor(Integer index) {
        // Wraps by a fixed 14, the length of DASHBOARD_FUNCTION_LEFT_NAVIGATION_COLOR, so index 15
        // picks entry 1.
        return mColors.get(index % 14);
    }

    static {
        MATERIAL = create(Arrays.asList(
                -769226, -1499549, -6543440, -10011977, -12627531, -14575885,
                -16537100, -16728876, -16738680, -11751600, -7617718, -3285959,
                -5317, -405987, -26624, -43230, -6381922, -10453621, -8825528,
                -16777216));
        CHART_COLOR = create(Arrays.asList(
                -460552, -921103, -1381654, -1842205, -2302756, -2763307, -3223858
        ));

        DASHBOARD_FUNCTION_RED_COLOR = create(Arrays.asList(
                -291992, -291992, -291992, -291992, -291992
        ));
        DASHBOARD_FUNCTION_ORANGE_COLOR = create(Arrays.asList(
                -944829, -944829, -944829, -944829, -944829
        ));
        DASHBOARD_FUNCTION_GREEN_COLOR = create(Arrays.asList(
                -10830167, -10830167, -10830167, -10830167, -10830167
        ));
        DASHBOARD_FUNCTION_LEFT_NAVIGATION_COLOR = create(Arrays.asList(
                -5325609, -819843, -7679279, -2572637, -4930403, -14108938, -22489, -3173415, -7617974, -1088622, -5011202, -10307738, -16662619, -7297875
        ));

        MATERIAL = create(Arrays.asList(
                -769226, -1499549, -6543440, -10011977, -12627531, -14575885,
                -16537100, -16728876, -16738680, -11751600, -7617718, -3285959,
                -5317, -405987, -26624, -43230, -6381922, -10453621, -8825528,
                -16777216));
    }
}
