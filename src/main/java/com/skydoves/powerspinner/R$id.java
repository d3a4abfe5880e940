/*
 * Holds named integer resource identifiers as static constants, so other code can refer to views
 * and named values by a fixed int rather than by a string.
 */
package com.skydoves.powerspinner;

public final class R$id {
  public static final int body = 0x7f09009f;

  public static final int bottom = 0x7f0900a1;

  public static final int bounce = 0x7f0900a5;

  public static final int dropdown = 0x7f09012f;

  public static final int end = 0x7f090138;

  public static final int fade = 0x7f090141;

  public static final int item_default_text = 0x7f0901b8;

  public static final int normal = 0x7f0904cf;

  public static final int powerSpinner_preference = 0x7f090502;

  public static final int preference_title = 0x7f090503;

  public static final int recyclerView = 0x7f090537;

  public static final int start = 0x7f0905d2;

  public static final int top = 0x7f090619;

  /**
   * A private constructor means that no instance of this constant holder can be created.
   */
  private R$id() {
  }
}
