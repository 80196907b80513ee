/*
 * Realm-persisted record that stores one String checksum per content category, each read and
 * written only through a plain getter and setter pair with no validation or derived state. Every
 * field starts as null until its setter is called, and the class declares no primary key. Fields
 * marked @Deprecated still exist as stored properties, so their accessors keep working.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;

public class ChecksumModel extends RealmObject {
  /**
   * Each checksum is an opaque String. Nothing here compares, parses or checks one, so an empty
   * string, a null and a stale value are all stored exactly as given.
   */
  private String myStoryChecksum;
  private String storyChecksum;
  /**
   * Still a persisted property despite the annotation. Removing it, like removing any field of a
   * Realm model, changes the schema that existing databases were created with.
   */
  @Deprecated
  private String recommendStoryChecksum;
  @Deprecated
  private String exploreChecksum;
  private String bannerChecksum;
  private String pastLiveChecksum;
  private String openLiveChecksum;
  private String ongoingLiveChecksum;
  private String stickerPackChecksum;
  private String stickerChecksum;
  private String chatStickerChecksum;
  /**
   * Deprecated like recommendStoryChecksum, exploreChecksum and noticeChecksum. Its setter and
   * getter are deprecated too, but they still store and return the value.
   */
  @Deprecated
  private String chatStickerPackChecksum;
  private String voipStickerPackChecksum;
  private String postFilterChecksum;
  private String bokehPackChecksum;
  private String friendChecksum;
  @Deprecated
  private String noticeChecksum;
  private String eventChecksum;
  /**
   * This field, chatConfigChecksum and favoriteKeywordChecksum have their setters declared next to
   * their getters at the end of the class rather than in the setter block, but they work the same
   * way.
   */
  private String popChecksum;
  private String chatConfigChecksum;
  private String favoriteKeywordChecksum;

  /**
   * Realm needs a public no-argument constructor to create instances when it reads them back.
   */
  public ChecksumModel() {
  }

  public void setMyStoryChecksum(String checksum) {
    this.myStoryChecksum = checksum;
  }

  public void setStoryChecksum(String checksum) {
    this.storyChecksum = checksum;
  }

  @Deprecated
  public void setRecommendStoryChecksum(String checksum) {
    this.recommendStoryChecksum = checksum;
  }

  @Deprecated
  public void setExploreChecksum(String checksum) {
    this.exploreChecksum = checksum;
  }

  public void setBannerChecksum(String checksum) {
    this.bannerChecksum = checksum;
  }

  public void setPastLiveChecksum(String checksum) {
    this.pastLiveChecksum = checksum;
  }

  public void setOpenLiveChecksum(String checksum) {
    this.openLiveChecksum = checksum;
  }

  public void setOngoingLiveChecksum(String checksum) {
    this.ongoingLiveChecksum = checksum;
  }

  public void setStickerPackChecksum(String checksum) {
    this.stickerPackChecksum = checksum;
  }

  public void setStickerChecksum(String checksum) {
    this.stickerChecksum = checksum;
  }

  public void setChatStickerChecksum(String checksum) {
    this.chatStickerChecksum = checksum;
  }

  @Deprecated
  public void setChatStickerPackChecksum(String checksum) {
    this.chatStickerPackChecksum = checksum;
  }

  public void setVoipStickerPackChecksum(String checksum) {
    this.voipStickerPackChecksum = checksum;
  }

  public void setPostFilterChecksum(String checksum) {
    this.postFilterChecksum = checksum;
  }

  public void setBokehPackChecksum(String checksum) {
    this.bokehPackChecksum = checksum;
  }

  public void setFriendChecksum(String checksum) {
    this.friendChecksum = checksum;
  }

  @Deprecated
  public void setNoticeChecksum(String checksum) {
    this.noticeChecksum = checksum;
  }

  public void setEventChecksum(String checksum) {
    this.eventChecksum = checksum;
  }

  public String getMyStoryChecksum() {
    return myStoryChecksum;
  }

  public String getStoryChecksum() {
    return storyChecksum;
  }

  @Deprecated
  public String getRecommendStoryChecksum() {
    return recommendStoryChecksum;
  }

  @Deprecated
  public String getExploreChecksum() {
    return exploreChecksum;
  }

  public String getBannerChecksum() {
    return bannerChecksum;
  }

  public String getPastLiveChecksum() {
    return pastLiveChecksum;
  }

  public String getOpenLiveChecksum() {
    return openLiveChecksum;
  }

  public String getOngoingLiveChecksum() {
    return ongoingLiveChecksum;
  }

  public String getStickerPackChecksum() {
    return stickerPackChecksum;
  }

  public String getStickerChecksum() {
    return stickerChecksum;
  }

  public String getChatStickerChecksum() {
    return chatStickerChecksum;
  }

  @Deprecated
  public String getChatStickerPackChecksum() {
    return chatStickerPackChecksum;
  }

  public String getVoipStickerPackChecksum() {
    return voipStickerPackChecksum;
  }

  public String getPostFilterChecksum() {
    return postFilterChecksum;
  }

  public String getBokehPackChecksum() {
    return bokehPackChecksum;
  }

  public String getFriendChecksum() {
    return friendChecksum;
  }

  @Deprecated
  public String getNoticeChecksum() {
    return noticeChecksum;
  }

  public String getEventChecksum() {
    return eventChecksum;
  }

  /**
   * Returns null until setPopChecksum has been called, the same as every other getter here.
   */
  public String getPopChecksum() {
    return popChecksum;
  }

  public void setPopChecksum(String popChecksum) {
    this.popChecksum = popChecksum;
  }

  public String getChatConfigChecksum() {
    return chatConfigChecksum;
  }

  public void setChatConfigChecksum(String chatConfigChecksum) {
    this.chatConfigChecksum = chatConfigChecksum;
  }

  public String getFavoriteKeywordChecksum() {
    return favoriteKeywordChecksum;
  }

  /**
   * Overwrites any earlier value, and null is accepted and stored as is.
   */
  public void setFavoriteKeywordChecksum(String favoriteKeywordChecksum) {
    this.favoriteKeywordChecksum = favoriteKeywordChecksum;
  }
}
