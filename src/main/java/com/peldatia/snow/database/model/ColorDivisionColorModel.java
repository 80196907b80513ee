/*
 * Realm model storing a start and end color as packed ints, along with a start and end alpha. It
 * is keyed by a required String primary key, which ColorDivisionCellModel derives from the cell
 * key and the two color values when it is unset. copyInstance yields a detached duplicate with the
 * same key.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * colorDivison 에 대한 color 정보를 저장하기 위한 모델
 *
 */
public class ColorDivisionColorModel extends RealmObject {
  @PrimaryKey
  @Required
  private String primaryKey;

  /**
   * Colors are kept as raw ints, and ColorDivisionCellModel writes them in decimal into the
   * derived primary key.
   */
  private int startColor;
  private int endColor;

  /**
   * Both alphas default to 1.0, so a model built without setting them is fully opaque at both
   * ends.
   */
  private float startAlpha = 1.0f;
  private float endAlpha = 1.0f;

  public ColorDivisionColorModel() {
  }

  public void setPrimaryKey(final String primaryKey) {
    this.primaryKey = primaryKey;
  }

  public void setStartColor(final int startColor) {
    this.startColor = startColor;
  }

  public void setEndColor(final int endColor) {
    this.endColor = endColor;
  }

  public void setStartAlpha(final float startAlpha) {
    this.startAlpha = startAlpha;
  }

  public void setEndAlpha(final float endAlpha) {
    this.endAlpha = endAlpha;
  }

  public String getPrimaryKey() {
    return primaryKey;
  }

  public int getStartColor() {
    return startColor;
  }

  public int getEndColor() {
    return endColor;
  }

  public float getStartAlpha() {
    return startAlpha;
  }

  public float getEndAlpha() {
    return endAlpha;
  }

  /**
   * Copies all five values, including the primary key, into a new unmanaged object. Setter order
   * does not matter here because these setters only assign.
   */
  public ColorDivisionColorModel copyInstance() {
    ColorDivisionColorModel copiedModel = new ColorDivisionColorModel();

    copiedModel.setPrimaryKey(getPrimaryKey());
    copiedModel.setEndColor(getEndColor());
    copiedModel.setStartColor(getStartColor());
    copiedModel.setStartAlpha(getStartAlpha());
    copiedModel.setEndAlpha(getEndAlpha());

    return copiedModel;
  }
}
