package com.mall.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic without the binary rounding of double.
 */
public class DoubleCalculationUtil {

    /**
     * v1 - v2, e.g. 0.3 - 0.1 = 0.2 (not 0.19999999999999998).
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}
