/*
 * Holds two int identifiers for XML entries; cannot be instantiated.
 */
package com.caldetix.sjq.purchase;

public final class R$xml {
    public static final int file_paths = 2131820544;
    public static final int image_picker = 2131820545;

    private R$xml() {
    }
}
