package com.renvifen.hgc.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Recharge amounts. With rate 0.994 the amount paid is the amount to credit divided by 0.994,
 * so the 0.6% fee is added on top: 100 gives 100.60.
 */
public class AmountCalculator {

    /** amount / rate, rounded half-up to scale decimals. */
    public static double calculateWithRate(double amount, double rate, int scale) {
        return BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(rate), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Same as calculateWithRate. */
    public static double calculateAmount(double amount, double rate, int scale) {
        return calculateWithRate(amount, rate, scale);
    }
}
