/* Minified Kotlin collections helper under a Glide name: Q is setOf (an ordered set of the items). */
package com.bumptech.glide;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class d_2 {
    public static Set Q(Object[] items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }
}
