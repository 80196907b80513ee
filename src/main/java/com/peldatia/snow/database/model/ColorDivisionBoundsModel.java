/*
 * Realm model holding four float edges of a texture rectangle, keyed by a required String primary
 * key. ColorDivisionCellModel creates a key of the form "CODIVBOUND_" plus the cell's key for it
 * when none is set. copyInstance yields a detached duplicate.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * color division cell 의 텍스쳐에 관한 정보를 저장하기 위한 모델
 *
 */
public class ColorDivisionBoundsModel extends RealmObject {
  @PrimaryKey
  @Required
  private String primaryKey;

  /**
   * The edges default to 0 and are stored without any check that left is no greater than right or
   * top no greater than bottom.
   */
  private float left;
  private float right;
  private float top;
  private float bottom;

  public ColorDivisionBoundsModel() {
  }

  public void setPrimaryKey(final String primaryKey) {
    this.primaryKey = primaryKey;
  }

  public void setLeft(final float left) {
    this.left = left;
  }

  public void setRight(final float right) {
    this.right = right;
  }

  public void setTop(final float top) {
    this.top = top;
  }

  public void setBottom(final float bottom) {
    this.bottom = bottom;
  }

  public String getPrimaryKey() {
    return primaryKey;
  }

  public float getLeft() {
    return left;
  }

  public float getRight() {
    return right;
  }

  public float getTop() {
    return top;
  }

  public float getBottom() {
    return bottom;
  }

  /**
   * Copies the key and all four edges into a new unmanaged object, so the copy carries the same
   * primary key as the source.
   */
  public ColorDivisionBoundsModel copyInstance() {
    ColorDivisionBoundsModel model = new ColorDivisionBoundsModel();
    model.setPrimaryKey(getPrimaryKey());
    model.setLeft(getLeft());
    model.setRight(getRight());
    model.setTop(getTop());
    model.setBottom(getBottom());
    return model;
  }
}
