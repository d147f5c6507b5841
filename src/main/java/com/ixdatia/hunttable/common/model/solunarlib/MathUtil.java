package com.ixdatia.hunttable.common.model.solunarlib;

/**
 * Small numeric helpers for the solunar code.
 */
public class MathUtil {

    /**
     * Splits a value into its whole and fractional parts, both with the sign of the value, like
     * C's modf: 7.25 gives {7.0, 0.25} and -7.25 gives {-7.0, -0.25}.
     */
    public static Double[] myModf(double value) {
        double whole = value < 0 ? Math.ceil(value) : Math.floor(value);
        return new Double[] {whole, value - whole};
    }
}
