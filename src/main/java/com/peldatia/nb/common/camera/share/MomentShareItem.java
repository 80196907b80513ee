/*
 * Carries three file paths, for a movie, a thumbnail and a poster, to be shared together. Items
 * are built through builder(): each setter stores one path and returns the same builder so calls
 * can be chained, and build() passes the stored values to the package-private constructor.
 */
package com.peldatia.nb.common.camera.share;

public class MomentShareItem
{
    /**
     * The item has no setters, but these fields are package-private, so code in the same package
     * can still change them.
     */
    String movieFilePath;
    String thumbnailPath;
    String posterPath;

    public static MomentShareItemBuilder builder()
    {
        return new MomentShareItemBuilder();
    }

    MomentShareItem(String movieFilePath, String thumbnailPath, String posterPath)
    {

        this.movieFilePath = movieFilePath;
        this.thumbnailPath = thumbnailPath;
        this.posterPath = posterPath;
    }

    public String getMovieFilePath()
    {
        return this.movieFilePath;
    }

    public String getThumbnailPath()
    {
        return this.thumbnailPath;
    }

    public String getPosterPath()
    {
        return this.posterPath;
    }

    public static class MomentShareItemBuilder
    {
        private String movieFilePath;
        private String thumbnailPath;
        private String posterPath;

        /**
         * Package-private constructor; code outside the package obtains a builder through
         * MomentShareItem.builder().
         */
        MomentShareItemBuilder()
        {
        }

        public MomentShareItemBuilder setMovieFilePath(String movieFilePath)
        {
            this.movieFilePath = movieFilePath;
            return this;
        }

        /**
         * Any path that was never set reaches the item as null.
         */
        public MomentShareItem build()
        {
            return new MomentShareItem(movieFilePath, thumbnailPath, posterPath);
        }

        public MomentShareItemBuilder setThumbnailPath(String thumbnailPath)
        {
            this.thumbnailPath = thumbnailPath;
            return this;
        }

        public MomentShareItemBuilder setPosterPath(String posterPath)
        {
            this.posterPath = posterPath;
            return this;
        }

        /**
         * Describes the builder's current values, not a finished item.
         */
        public String toString()
        {
            return "MomentShareItem.MomentShareItemBuilder(movieFilePath=" + this.movieFilePath + ", thumbnailPath=" + this.thumbnailPath
                    + ", posterPath=" + this.posterPath + ")";
        }
    }
}
