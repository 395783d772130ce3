/*
 * Reports which build flavor this library was compiled as by comparing BuildConfig.FLAVOR,
 * ignoring case, with a fixed name. The answer is constant for a given build, and a flavor
 * matching none of the four names makes every check false.
 */
package com.dranotix.presencesdk.util;

import com.dranotix.presencesdk.BuildConfig;

public class PsdkFlavorHelper {
    public static boolean isMockFlavor() {
        return isFlavor("mock");
    }

    public static boolean isQaFlavor() {
        return isFlavor("qa");
    }

    public static boolean isPreProdFlavor() {
        return isFlavor("preprod");
    }

    public static boolean isProdFlavor() {
        return isFlavor("prod");
    }

    private static boolean isFlavor(String flavor) {
        return flavor.equalsIgnoreCase(BuildConfig.FLAVOR);
    }
}
