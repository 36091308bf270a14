/*
 * Holds the layout resource ID of loading_progressbar_vertical_material; the private constructor
 * blocks instances.
 */
package com.alnorio.widget.loading;

public final class R$layout {
    public static final int loading_progressbar_vertical_material = 2131427550;

    private R$layout() {
    }
}
