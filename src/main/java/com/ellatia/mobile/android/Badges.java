/*
 * Three int constants, 7, 30 and 180, and an array holding them in that order; constant inlining
 * fills it even though it is declared first.
 */
package com.ellatia.mobile.android;

public class Badges {
    public static final int[] list = new int[] { Badges.BRONZE, Badges.GOLD, Badges.PLATINUM };

    public static final int BRONZE = 7;
    public static final int GOLD = 30;
    public static final int PLATINUM = 180;
}
