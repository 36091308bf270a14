/*
 * Holds the drawable resource ID of loading_progressbar_vertical_material; the private constructor
 * blocks instances.
 */
package com.alnorio.widget.loading;

public final class R$drawable {
    public static final int loading_progressbar_vertical_material = 2131230915;

    private R$drawable() {
    }
}
