/*
 * Holds one Twitter account's identity, OAuth credentials and profile fields, and lets it travel
 * between screens inside a Parcel. A Parcel carries no field names, so the Parcel constructor must
 * read the fields in exactly the order writeToParcel writes them. A new field must be added at the
 * same position in both.
 */
package limitless.tweetdeleter.Other.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A logged-in Twitter account with its OAuth values. selected marks the store's current account.
 */
public class Account implements Parcelable {

    public long userId;
    public String consumerKey, consumerSecret, accessToken, accessTokenSecret;
    public String screenName, name, profileImageUrl, bannerUrl, description;
    public boolean active, selected;

    public Account() {
    }

    public Account(Parcel in) {
        userId = in.readLong();
        consumerKey = in.readString();
        consumerSecret = in.readString();
        accessToken = in.readString();
        accessTokenSecret = in.readString();
        screenName = in.readString();
        name = in.readString();
        profileImageUrl = in.readString();
        bannerUrl = in.readString();
        description = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false; any nonzero int reads back as true.
        active = in.readInt() != 0;
        selected = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(userId);
        out.writeString(consumerKey);
        out.writeString(consumerSecret);
        out.writeString(accessToken);
        out.writeString(accessTokenSecret);
        out.writeString(screenName);
        out.writeString(name);
        out.writeString(profileImageUrl);
        out.writeString(bannerUrl);
        out.writeString(description);
        // These two ints must stay last and in this order to match the two readInt calls in the
        // constructor.
        out.writeInt(active ? 1 : 0);
        out.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is what Android looks up to rebuild an Account from a Parcel, for instance from the
     * loginAccount extra that the login screen hands back.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
