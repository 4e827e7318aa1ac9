/*
 * Integer ids for bindable properties, passed with data-binding change notices to name which value
 * changed; each must stay unique.
 */
package de.zalnolio.vokabelapp;

/**
 * Data-binding ids, as the committed binding classes and BookListViewModel use them.
 */
public class BR {
  /**
   * Zero stands for every property changing at once.
   */
  public static final int _all = 0;

  public static final int showProgressBar = 1;

  public static final int bookModel = 2;

  public static final int showAsUpdate = 3;

  public static final int bitmap = 4;

  public static final int alpha = 5;

  public static final int progress = 6;

  public static final int downloadProgress = 7;

  public static final int overViewItem = 8;

  public static final int items = 9;

  public static final int buttonDrawable = 10;
}
