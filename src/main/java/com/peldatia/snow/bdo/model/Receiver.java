/*
 * Identifies one destination for sent content by a type, a numeric sequence, a string id and a
 * display name, and can be parcelled and cloned. Static factories create each type, fromModel
 * converts persisted database rows, and static helpers scan receiver collections for a given type
 * or for repeated special users. Equality and hashing use only type, seq and id, so two receivers
 * that differ only in display name count as one, for example in a HashSet. writeToParcel and the
 * Parcel constructor share one field order.
 */
package com.peldatia.snow.bdo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.model.ReceiverModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Receiver implements Parcelable, Cloneable {
    /**
     * Android's unparcelling hook; it delegates to the Parcel constructor.
     */
    public static final Creator<Receiver> CREATOR = new Creator<Receiver>() {
        @Override
        public Receiver createFromParcel(Parcel in) {
            return new Receiver(in);
        }

        @Override
        public Receiver[] newArray(int size) {
            return new Receiver[size];
        }
    };
    private Type type;
    private long seq;
    private String id = "";
    private String displayName = "";

    /**
     * Ids that StringUtils.isEmpty reports as empty are stored as "", while displayName is stored
     * exactly as given.
     */
    public Receiver(Type type, long seq, String id, String displayName) {
        this.type = type;
        this.seq = seq;
        this.id = StringUtils.isEmpty(id) ? "" : id;
        this.displayName = displayName;
    }

    /**
     * Reads fields in writeToParcel's order. The type arrives as its constant name, so
     * Type.valueOf throws IllegalArgumentException for a name that no longer matches a constant.
     */
    protected Receiver(Parcel in) {
        type = Type.valueOf(in.readString());
        seq = in.readLong();
        id = in.readString();
        displayName = in.readString();
    }

    /**
     * Chat receivers carry the channel sequence and an empty id, so equality between two chats
     * depends on type and sequence alone.
     */
    public static Receiver createChat(long channelSeq, String channelName) {
        return new Receiver(Type.Chat, channelSeq, "", channelName);
    }

    public static Receiver createUser(long seq, String id, String name) {
        return new Receiver(Type.User, seq, id, name);
    }

    /**
     * Targets the current user. seq falls back to 0 when the stored user sequence is null, and the
     * display name comes from a string resource.
     */
    public static Receiver createStory() {
        long userSeq = 0;
        if (MyInfoSharedPref.getPrefs().getUserSeq() != null) {
            userSeq = MyInfoSharedPref.getPrefs().getUserSeq();
        }
        return new Receiver(Type.Story, userSeq, MyInfoSharedPref.getPrefs().getUserId(), NbApplication.getAppContext().getString(R.string.receiver));
    }

    public static Receiver createOpenLive(long channelSeq, String displayName, String userSeq) {
        return new Receiver(Type.OpenLive, channelSeq, displayName, userSeq);
    }

    /**
     * Returns null for a row that RealmUtils reports as invalid. Otherwise the stored type integer
     * is used as an index into Type.values(), so it must be 0 to 3 or an
     * ArrayIndexOutOfBoundsException is thrown, and reordering the Type constants changes the
     * mapping.
     */
    public static Receiver fromModel(ReceiverModel model) {
        if (!RealmUtils.isRealmObjectValid(model)) {
            return null;
        } else {
            return new Receiver(Type.values()[model.getType()], model.getSeq(), model.getId(), model.getDisplayName());
        }
    }

    /**
     * Keeps input order and drops any row that fromModel rejects, so the result can be shorter
     * than the input but never contains null.
     */
    public static List<Receiver> fromModels(List<ReceiverModel> models) {
        List<Receiver> receivers = new ArrayList<>();
        for (ReceiverModel model : models) {
            Receiver receiver = fromModel(model);
            if (receiver != null) {
                receivers.add(receiver);
            }
        }
        return receivers;
    }

    public static boolean containsStory(Collection<Receiver> receivers) {
        return containsType(receivers, Type.Story);
    }

    /**
     * Stops at the first receiver of the requested type; an empty collection gives false.
     */
    public static boolean containsType(Collection<Receiver> receivers, Type type) {
        for (Receiver r : receivers) {
            if (r.getType() == type) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true as soon as one Chat or User receiver is found; Story and OpenLive receivers are
     * ignored.
     */
    public static boolean containsChatOrUser(Collection<Receiver> receivers) {
        if (!CollectionUtils.isEmpty(receivers)) {
            for (Receiver eachReceiver : receivers) {
                if (eachReceiver.getType() == Type.Chat || eachReceiver.getType() == Type.User) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasMultipleSnowmanUsers(List<Receiver> receivers) {
        if (!CollectionUtils.isEmpty(receivers)) {
            int snowmanCount = 0;

            for (Receiver eachReceiver : receivers) {
                if (eachReceiver.getType() == Type.User && !UserBO.isCurrentUserSeq(eachReceiver.getSeq())
                        && StringUtils.isEqual("@snowman", eachReceiver.getId())) {
                    snowmanCount++;
                }

                if (snowmanCount >= 2) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Starts from Object.clone's field-by-field copy and assigns the same four values, so the copy
     * shares its strings and Type with the original. Any Throwable, including
     * CloneNotSupportedException, is rethrown unchecked through sneakyThrow.
     */
    protected Receiver copy() {
        try {
            Receiver clone = (Receiver) (super.clone());
            clone.type = type;
            clone.seq = seq;
            clone.id = id;
            clone.displayName = displayName;
            return clone;
        } catch (Throwable $ex) {
            throw sneakyThrow($ex);
        }
    }

    /**
     * equals calls this on the other object, so a subclass can override it to refuse equality with
     * plain Receivers.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Receiver;
    }

    public Type getType() {
        return type;
    }

    @Override
    protected Object clone() {
        return copy();
    }

    public long getSeq() {
        return seq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    /**
     * Compares type, seq and id, with null-safe checks for type and id; displayName is ignored.
     * The other object's canEqual must also accept this one.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Receiver)) return false;
        final Receiver other = (Receiver) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        if (this.getSeq() != other.getSeq()) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        return true;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Mixes the same three fields as equals with multiplier 59, using 43 for a null type or id.
     * seq is folded to an int by XOR-ing its high and low 32 bits, so seq 1 contributes 1 and seq
     * 2^32 + 1 contributes 0.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final long $seq = this.getSeq();
        result = result * PRIME + (int) ($seq >>> 32 ^ $seq);
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        return result;
    }

    /**
     * Writes the type by its name(), so type must be non-null here; the order must match the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeLong(seq);
        dest.writeString(id);
        dest.writeString(displayName);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * fromModel maps stored integers to these constants by position, while parcels carry their
     * names, so reordering changes the database mapping and renaming breaks unparcelling.
     */
    public enum Type {
        Story, Chat, User, OpenLive;

        /**
         * Returns false for null and true only for Chat and User.
         */
        public static boolean isChatType(Type receiverType) {
            return receiverType != null && (receiverType == Chat || receiverType == User);
        }
    }


}
