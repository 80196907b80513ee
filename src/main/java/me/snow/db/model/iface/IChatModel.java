package me.snow.db.model.iface;

/** A chat as stored in the local database. */
public interface IChatModel {
    long getId();

    String getMembers();

    long getLastLogId();
}
