/*
 * Holds a color-division sticker item: a column count, single-color and face-detect flags, and a
 * list of cell models, read from a StickerItemModel and written back by getModel. The constructor
 * copies each cell through copyInstance, or keeps null when the model has none. getModel gives
 * each cell without a key a new one before handing the list to the model as a RealmList.
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.snow.database.model.ColorDivisionCellModel;
import com.peldatia.snow.database.model.StickerItemModel;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class ColorDivisionItem extends AbsStickerItem {
    private int numberOfColumns = 0;
    private boolean singleColor;
    private boolean needFaceDetect;

    private List<ColorDivisionCellModel> cells;

    public ColorDivisionItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);

        // A null or empty source list both leave cells null, not an empty list.
        if (stickerItemModel.getCells() != null && !stickerItemModel.getCells().isEmpty()) {
            cells = new ArrayList<>();
            for (ColorDivisionCellModel model : stickerItemModel.getCells()) {
                cells.add(model.copyInstance());
            }
        } else {
            cells = null;
        }

        this.setNumberOfColumns(stickerItemModel.getNumberOfColumns());
        this.setSingleColor(stickerItemModel.getSingleColor());
        this.setNeedFaceDetect(stickerItemModel.isNeedFaceDetect());
    }

    public List<ColorDivisionCellModel> getCells() {
        return cells;
    }

    @Override
    public StickerItemModel getModel() {
        final StickerItemModel model = super.getModel();

        // One value per call, shared by all cells keyed in this call: sticker 7, 3 columns, cell
        // index 2 and value 4821 give "7_3_2_4821". Cells that already have a key keep it, and
        // keys set here stay on the cell objects, so a later call leaves them unchanged.
        long uniqueKey = System.nanoTime() % 10000;
        if (cells != null && !cells.isEmpty()) {
            /**
             * getPrimaryKey() == null means new cells.
             */
            for (ColorDivisionCellModel cell : cells) {
                if (cell.getPrimaryKey() == null)
                    cell.setPrimaryKey(getStickerId() + "_" + getNumberOfColumns() + "_" + cell.getIndex() + "_" + uniqueKey);
            }

            RealmList<ColorDivisionCellModel> items = new RealmList<>();
            items.addAll(cells);
            model.setCells(items);
        } else {
            model.setCells(null);
        }

        model.setNumberOfColumns(numberOfColumns);
        model.setSingleColor(singleColor);
        model.setNeedFaceDetect(needFaceDetect);

        return model;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public boolean isNeedFaceDetect() {
        return needFaceDetect;
    }

    public boolean isSingleColor() {
        return singleColor;
    }

    @Override
    protected void makePrimaryKey() {
        // Sticker 7, item "a" and 3 columns give "7:aCODIV3".
        setPrimaryKey(getStickerId() + ":" + getItemId() + "CODIV" + this.numberOfColumns);
    }

    public void setCells(List<ColorDivisionCellModel> cells) {
        this.cells = cells;
    }

    public void setNeedFaceDetect(boolean needFaceDetect) {
        this.needFaceDetect = needFaceDetect;
    }

    public void setNumberOfColumns(int numberOfColumns) {
        this.numberOfColumns = numberOfColumns;
    }

    public void setSingleColor(boolean singleColor) {
        this.singleColor = singleColor;
    }
}
