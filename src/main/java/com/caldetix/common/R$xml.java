/*
 * Defines two consecutive int constants; the private constructor blocks instantiation.
 */
package com.caldetix.common;

public final class R$xml {
    public static final int file_paths = 2131820544;
    public static final int image_picker = 2131820545;

    private R$xml() {
    }
}
