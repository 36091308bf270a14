/*
 * Holds style resource IDs for the loading dialog and the loading widget; the private constructor
 * blocks instances.
 */
package com.alnorio.widget.loading;

public final class R$style {
    public static final int Dialog_AppCompat_Loading = 2131689640;
    public static final int Widget_AppCompat_Loading = 2131689828;

    private R$style() {
    }
}
