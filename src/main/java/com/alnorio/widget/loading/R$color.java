/*
 * Holds the integer resource ID of bg_loading_material as a constant; instantiation is blocked.
 */
package com.alnorio.widget.loading;

public final class R$color {
    public static final int bg_loading_material = 2131099682;

    private R$color() {
    }
}
