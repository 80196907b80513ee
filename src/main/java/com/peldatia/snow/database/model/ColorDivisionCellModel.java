/*
 * Realm model for one color-division cell, holding the cell's index, blend, visibility, extension
 * factors and face-rect flag, plus three nested models: color, optional texture bounds and
 * optional edge. setPrimaryKey sets the cell's key and also derives keys for nested models that
 * lack one, so the nested models must be attached before it is called. copyInstance relies on that
 * order by setting the children first, then the key, then the texture index.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * colorDivision 시에 선언되는 각각의 생성된 Cell 들에 대한 정보
 * 
 */
public class ColorDivisionCellModel extends RealmObject {
  @PrimaryKey
  @Required
  private String primaryKey;

  private int index;
  private int blend;
  private boolean visible;

  /**
   * Both extension factors default to 1.0 rather than 0 when a cell is built without calling their
   * setters.
   */
  private float extentionX = 1.0f;
  private float extentionY = 1.0f;

  private boolean needFaceRect;

  /**
   * textureBounds and edge may stay null, but color is required: setPrimaryKey and copyInstance
   * both dereference it without a null check.
   */
  private ColorDivisionBoundsModel textureBounds;
  private ColorDivisionEdgeModel edge;
  private ColorDivisionColorModel color;
  private int textureIndex = 0;

  public ColorDivisionCellModel() {
  }

  public void setIndex(final int index) {
    this.index = index;
  }

  public void setBlend(final int blend) {
    this.blend = blend;
  }

  public void setVisible(final boolean visible) {
    this.visible = visible;
  }

  public void setExtentionX(final float extentionX) {
    this.extentionX = extentionX;
  }

  public void setExtentionY(final float extentionY) {
    this.extentionY = extentionY;
  }

  public void setNeedFaceRect(final boolean needFaceRect) {
    this.needFaceRect = needFaceRect;
  }

  public void setTextureBounds(final ColorDivisionBoundsModel textureBounds) {
    this.textureBounds = textureBounds;
  }

  public void setEdge(final ColorDivisionEdgeModel edge) {
    this.edge = edge;
  }

  public void setColor(final ColorDivisionColorModel color) {
    this.color = color;
  }

  public void setTextureIndex(final int textureIndex) {
    this.textureIndex = textureIndex;
  }

  /**
   * Throws NullPointerException if setColor has not been called first. Only nested models whose
   * key is still null receive a derived key, so keys that were set earlier are never overwritten.
   */
  public void setPrimaryKey(final String primaryKey) {
    this.primaryKey = primaryKey;

    // derive keys for the nested models that don't have one yet
    if (this.color.getPrimaryKey() == null) {
      // The colors are appended as decimal ints. For example, key "cell1", startColor 0xFF0000 and
      // endColor 0x0000FF give "CODIVCOLOR_cell1_16711680_255".
      this.color.setPrimaryKey(
          "CODIVCOLOR_" + primaryKey + "_" + this.color.getStartColor() + "_" + this.color.getEndColor());
    }

    if (this.textureBounds != null && this.textureBounds.getPrimaryKey() == null) { // not necessarilly, may not be set
      this.textureBounds.setPrimaryKey("CODIVBOUND_" + primaryKey);
    }

    if (this.edge != null && this.edge.getPrimaryKey() == null) { // not necessarilly, may not be set
      this.edge.setPrimaryKey("CODIVEDGE_" + primaryKey);
    }
  }

  public int getIndex() {
    return index;
  }

  public int getBlend() {
    return blend;
  }

  public boolean isVisible() {
    return visible;
  }

  public float getExtentionX() {
    return extentionX;
  }

  public float getExtentionY() {
    return extentionY;
  }

  public boolean isNeedFaceRect() {
    return needFaceRect;
  }

  public ColorDivisionBoundsModel getTextureBounds() {
    return textureBounds;
  }

  public ColorDivisionEdgeModel getEdge() {
    return edge;
  }

  public ColorDivisionColorModel getColor() {
    return color;
  }

  public int getTextureIndex() {
    return textureIndex;
  }

  public String getPrimaryKey() {
    return primaryKey;
  }

  /**
   * Deep-copies the cell, giving each nested model its own copy.
   */
  public ColorDivisionCellModel copyInstance() {
    ColorDivisionCellModel copiedModel = new ColorDivisionCellModel();

    copiedModel.setIndex(getIndex());
    copiedModel.setBlend(getBlend());
    copiedModel.setVisible(isVisible());
    copiedModel.setExtentionX(getExtentionX());
    copiedModel.setExtentionY(getExtentionY());
    copiedModel.setNeedFaceRect(isNeedFaceRect());

    if (getTextureBounds() != null) {
      copiedModel.setTextureBounds(getTextureBounds().copyInstance());
    }

    if (getEdge() != null) {
      copiedModel.setEdge(getEdge().copyInstance());
    }

    // Must come before setPrimaryKey on the next line, because setPrimaryKey reads the color. The
    // copied children keep their source keys, so no new keys are derived unless the source
    // children had none.
    copiedModel.setColor(getColor().copyInstance());
    copiedModel.setPrimaryKey(getPrimaryKey());

    copiedModel.setTextureIndex(getTextureIndex());

    return copiedModel;
  }
}
