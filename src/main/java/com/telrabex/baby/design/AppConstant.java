/*
 * Holds shared constants: a two-column grid, a padding of eight and accepted image file
 * extensions.
 */
package com.telrabex.baby.design;

import java.util.Arrays;
import java.util.List;

public class AppConstant {


    public static final int NUM_OF_COLUMNS = 2;
    public static final int GRID_PADDING = 8;
    public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
}
