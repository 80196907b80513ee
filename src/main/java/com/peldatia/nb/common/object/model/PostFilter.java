/*
 * Holds one post filter record: a sequence number, id, type, three image paths, a start and end
 * time, a local file path and a sort order. It converts that record to and from the database
 * PostFilterModel and an Android Parcel. Constructors fill it from a model, and for a 4:3 camera
 * ratio they swap in the model's second image path. getModel copies all ten fields into a new
 * model. The stored file path comes from imagePath and filterSeq through PostFilterBO, and
 * isDownloaded checks that file on disk.
 */
package com.peldatia.nb.common.object.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.business.PostFilterBO;
import com.peldatia.snow.database.model.PostFilterModel;
import com.snowcorp.snow.camera.CameraConstants.CameraRatio;

import java.io.File;

public class PostFilter implements Parcelable {
    int filterSeq;
    String filterId;
    int filterType;
    String imagePath, imagePath2, imagePath3;
    long startDatetime, endDatetime;
    String localFilePath;
    int sortOrder;

    /**
     * Leaves every field at its Java default, 0 or null. createFromParcel starts from this state
     * and then fills the fields one at a time.
     */
    public PostFilter() {
    }

    public PostFilter(int filterType) {
        setFilterType(filterType);
    }

    public PostFilter(PostFilterModel model) {
        setFilterSeq(model.getFilterSeq());
        setFilterId(model.getFilterId());
        setFilterType(model.getFilterType());
        setImagePath(model.getImagePath());
        setStartDatetime(model.getStartDatetime());
        setEndDatetime(model.getEndDatetime());
        setLocalFilePath(model.getLocalFilePath());
        setSortOrder(model.getSortOrder());
    }

    /**
     * Runs the model constructor first. Only for RATIO_4_3 does it then replace imagePath with the
     * model's imagePath2, so any other ratio keeps the model's imagePath. A null cameraRatio
     * throws NullPointerException at the switch.
     */
    public PostFilter(PostFilterModel model, CameraRatio cameraRatio) {
        this(model);
        switch (cameraRatio) {
            case RATIO_4_3:
                setImagePath(model.getImagePath2());
                break;
        }
    }

    public long getEndDatetime() {
        return endDatetime;
    }

    public String getFilterId() {
        return filterId;
    }

    public int getFilterSeq() {
        return filterSeq;
    }

    public int getFilterType() {
        return filterType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImagePath2() {
        return imagePath2;
    }

    public String getImagePath3() {
        return imagePath3;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    /**
     * Builds a fresh model on every call, so changing the returned model does not write back into
     * this object.
     */
    public PostFilterModel getModel() {
        PostFilterModel model = new PostFilterModel();
        model.setFilterSeq(filterSeq);
        model.setFilterId(filterId);
        model.setFilterType(filterType);
        model.setImagePath(imagePath);
        model.setImagePath2(imagePath2);
        model.setImagePath3(imagePath3);
        model.setStartDatetime(startDatetime);
        model.setEndDatetime(endDatetime);
        model.setLocalFilePath(localFilePath);
        model.setSortOrder(sortOrder);
        return model;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public long getStartDatetime() {
        return startDatetime;
    }

    /**
     * Asks PostFilterBO for the path built with the flag false first. If no file exists there, it
     * returns the path built with the flag true without checking that one, so the result can name
     * a file that is not on disk.
     */
    protected String getStorePath(String seq) {
        String path = PostFilterBO.getFilterFilePath(imagePath, seq, false);
        if (!FileUtils.fileExists(path)) {
            return PostFilterBO.getFilterFilePath(imagePath, seq, true);
        }
        return path;
    }

    /**
     * Uses filterSeq as the sequence string; for example, filterSeq 42 becomes "42".
     */
    public String getStoredPath() {
        return getStorePath(String.valueOf(filterSeq));
    }

    /**
     * An empty path from getStoredPath counts as not downloaded; otherwise the answer is whether
     * that file exists. getStoredPath runs twice here, and each run does its own existence check.
     */
    public boolean isDownloaded() {
        return (StringUtils.isEmpty(getStoredPath())) ? false : (new File(getStoredPath()).exists());
    }

    public void setEndDatetime(long endDatetime) {
        this.endDatetime = endDatetime;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setFilterSeq(int filterSeq) {
        this.filterSeq = filterSeq;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImagePath2(String imagePath2) {
        this.imagePath2 = imagePath2;
    }

    public void setImagePath3(String imagePath3) {
        this.imagePath3 = imagePath3;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStartDatetime(long startDatetime) {
        this.startDatetime = startDatetime;
    }

    @Override
    public String toString() {
        return "PostFilter(filterSeq=" + this.getFilterSeq() + ", filterId=" + this.getFilterId() + ", filterType="
                + this.getFilterType() + ", imagePath=" + this.getImagePath() + ", imagePath2=" + this.getImagePath2() + ", imagePath3="
                + this.getImagePath3() + ", startDatetime=" + this.getStartDatetime() + ", endDatetime=" + this.getEndDatetime()
                + ", localFilePath=" + this.getLocalFilePath() + ", sortOrder=" + this.getSortOrder() + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match createFromParcel exactly. imagePath2 and imagePath3 are not written,
     * so the recreated copy holds null for them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(filterSeq);
        parcel.writeString(filterId);
        parcel.writeInt(filterType);
        parcel.writeString(imagePath);
        parcel.writeLong(startDatetime);
        parcel.writeLong(endDatetime);
        parcel.writeString(localFilePath);
        parcel.writeInt(sortOrder);
    }

    public static final Creator<PostFilter> CREATOR = new Creator<PostFilter>() {
        @Override
        public PostFilter createFromParcel(Parcel parcel) {
            // Reads in the same order writeToParcel wrote: int, String, int, String, long, long,
            // String, int.
            PostFilter filter = new PostFilter();
            filter.setFilterSeq(parcel.readInt());
            filter.setFilterId(parcel.readString());
            filter.setFilterType(parcel.readInt());
            filter.setImagePath(parcel.readString());
            filter.setStartDatetime(parcel.readLong());
            filter.setEndDatetime(parcel.readLong());
            filter.setLocalFilePath(parcel.readString());
            filter.setSortOrder(parcel.readInt());
            return filter;
        }

        @Override
        public PostFilter[] newArray(int i) {
            return new PostFilter[i];
        }
    };
}
