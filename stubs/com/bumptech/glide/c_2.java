/* Stand-in for a minified holder class: a = the image-loading configuration the app sets at
   start-up, f = the Gson that JSON preferences use. */
package com.bumptech.glide;

import com.google.gson.Gson;

public final class c_2 {
    public static Object a;
    public static Gson f;

    private c_2() {
    }
}
