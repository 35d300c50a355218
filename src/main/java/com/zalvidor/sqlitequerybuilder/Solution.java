/*
 * Three standalone integer puzzles that print tracing output to standard out. task1 looks for the
 * first index where two counts balance; solution and nega both convert to a negative base by
 * repeated division with the same remainder correction.
 */
package com.zalvidor.sqlitequerybuilder;

import java.util.ArrayList;
import java.util.Collections;

public class Solution {
    /**
     * For each i, counts X strictly before i and non-X strictly after i, returning the first i
     * where they match, else -1 (also for an empty array). With X = 5 and A = 5,5,1,7,5,7,7, index
     * 3 has two 5s before and two non-5s after, so 3 is returned.
     */
    public int task1(int X, int[] A) {
        int N = A.length;

        int index = -1;
        int n_dif_elem;
        int n_eq_elem;

        System.out.println("For X = " + X);
        for (int i = 0; i < N; i++) {
            n_dif_elem = 0;
            n_eq_elem = 0;
            System.out.println("i = " + i);

            for (int j = 0; j < i; j++) {
                if (A[j] == X) {
                    System.out.println("\tElem: " + A[j] + " == " + X);
                    n_eq_elem++;
                }
            }

            for (int k = i + 1; k < N; k++) {
                if (A[k] != X) {
                    System.out.println("\tElem: " + A[k] + " != " + X);
                    n_dif_elem++;
                }
            }

            System.out.println("Dif: " + n_dif_elem + ", eq: " + n_eq_elem);
            System.out.println("");

            // Both counts zero, as in a one-element array, are equal too: i is the answer.
            if (n_dif_elem == 0 && n_eq_elem == 0) {
                return i;
            }

            if (n_dif_elem == n_eq_elem) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Input bits are least significant first (A[i] weighs (-2)^i); the negated value comes back
     * most significant first, and zero yields an empty array. Example: 0,1 is -2, and its negation
     * 2 returns as 1,1,0, that is 4 - 2 + 0.
     */
    public int[] solution(int[] A) {
        // Calculate decimal number
        int result = 0;
        for (int i = 0; i < A.length; i++) {
            result = (int) (result + A[i] * Math.pow(-2, i));
        }

        ArrayList<Integer> integers = new ArrayList<>();
        result = -result;
        int remainder;
        while (result != 0) {
            remainder = result % -2;
            result /= -2;

            // Java's % and / truncate toward zero, so the remainder can be -1; adding 2 to it and
            // 1 to the quotient keeps the value with a digit of 0 or 1. For -1, quotient 0 and
            // remainder -1 become 1 and 1.
            if (remainder < 0) {
                remainder = remainder + 2;
                result += 1;
            }

            integers.add(remainder);
        }

        // Digits were collected least significant first.
        Collections.reverse(integers);
        int[] bits = new int[integers.size()];
        for (int i = 0; i < bits.length; i++) {
            bits[i] = integers.get(i);
        }


        return bits;
    }

    /**
     * Same division and correction for base -radix, with digits prepended so the string reads most
     * significant first; 0 gives an empty string. For 2 and radix 2 the digits come out 0, 1, 1,
     * giving "110".
     */
    public String nega(int result, int radix) {
        int remainder;
        String results = "";

        while (result != 0) {
            remainder = result % -radix;
            result /= -radix;

            if (remainder < 0) {
                remainder = remainder + radix;
                result += 1;
            }

            System.out.println("R: " + remainder + ", V:" + result);
            results = String.valueOf(remainder) + results;
        }

        System.out.println(results);
        return results;
    }
}
