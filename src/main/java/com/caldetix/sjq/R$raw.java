package com.caldetix.sjq;

/** Flat lookup class for resources in the raw type. */
@SuppressWarnings("all")
public final class R$raw {
  /**
   * This is the only raw entry: type 0x0d, index 0.
   */
  public static final int beep=0x7f0d0000;

  private R$raw() {}
}
