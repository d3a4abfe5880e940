/*
 * Holds the integer resource identifier for the spinner's scrollbar color as a constant.
 */
package com.skydoves.powerspinner;

public final class R$color {
  public static final int powerspinner_scrollbar = 0x7f0602ef;

  private R$color() {
  }
}
