/*
 * Maps each mipmap resource name to an int ID with type byte 0x0c and entry indexes 0x0000 to
 * 0x0010, 17 in all, numbered in ascending character order of the names.
 */
package com.caldetix.sjq;

/** Flat lookup class for resources in the mipmap type. */
@SuppressWarnings("all")
public final class R$mipmap {
  public static final int ic_launcher=0x7f0c0000;

  public static final int ic_launcher_round=0x7f0c0001;

  /**
   * Gets index 2, ahead of icon108, because names compare character by character, not as numbers:
   * after the shared icon10, '2' sorts before '8'.
   */
  public static final int icon1024=0x7f0c0002;

  public static final int icon108=0x7f0c0003;

  public static final int icon_actionbar_back=0x7f0c0004;

  public static final int icon_album_index=0x7f0c0005;

  public static final int icon_gif=0x7f0c0006;

  public static final int icon_image_camera=0x7f0c0007;

  public static final int icon_image_check=0x7f0c0008;

  public static final int icon_image_checked=0x7f0c0009;

  public static final int icon_image_default=0x7f0c000a;

  public static final int icon_image_folder=0x7f0c000b;

  public static final int icon_image_folder_checked=0x7f0c000c;

  public static final int icon_video=0x7f0c000d;

  public static final int icon_video_play=0x7f0c000e;

  public static final int image1=0x7f0c000f;

  public static final int print_switch=0x7f0c0010;

  private R$mipmap() {}
}
