/*
 * Holds the string resource ID of loading_default_message; the private constructor blocks
 * instances.
 */
package com.alnorio.widget.loading;

public final class R$string {
    public static final int loading_default_message = 2131624158;

    private R$string() {
    }
}
