/*
 * Keeps logged-in accounts and the white list's filters in an SQLite file through
 * SQLiteOpenHelper. Each public read or write opens the database itself and stores it in db, so
 * callers never open it first. Accounts are written from an Account and read back by column
 * position into new Account objects, and at most one row is marked current. Text filters come back
 * as IdNamePair and user filters as TweetRecord.
 */
package app.twitter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.model.IdNamePair;
import app.model.TweetRecord;

import limitless.tweetdeleter.Other.Model.Account;

/**
 * The app's SQLite store: the accounts, with the current one marked, and the white list's text
 * filters and user filters. db is the database the last open call returned.
 */
public class AccountStore extends SQLiteOpenHelper {
    public SQLiteDatabase db;
    /**
     * These names are used for insert and count, while the raw SQL elsewhere spells the same names
     * inline, so renaming a table or column means changing both places.
     */
    public String accountTable = "accounts", textFilterTable = "text_filters", userFilterTable = "user_filters";
    /**
     * accountIdColumn and userIdColumn both name user_id: the key of the accounts table and the
     * filtered user's id in user_filters.
     */
    public String accountIdColumn = "user_id", idColumn = "id", textColumn = "text";
    public String userIdColumn = "user_id", userNameColumn = "name", screenNameColumn = "screen_name";

    public AccountStore(Context context) {
        // Version 1: onCreate runs only when the file does not yet exist, and raising this number
        // makes SQLiteOpenHelper call onUpgrade for existing files.
        super(context, "accounts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the positions readAccounts reads, 0 for user_id through 10 for
        // active and 11 for current. current defaults to 0, so a new account starts unmarked.
        db.execSQL("CREATE TABLE accounts (user_id INTEGER PRIMARY KEY, consumer_key TEXT, consumer_secret TEXT,"
                + " access_token TEXT, access_token_secret TEXT, screen_name TEXT, name TEXT, profile_image_url TEXT,"
                + " banner_url TEXT, description TEXT, active INTEGER, current INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE text_filters (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT)");
        db.execSQL("CREATE TABLE user_filters (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, name TEXT, screen_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openReadable() {
        db = getReadableDatabase();
    }

    public void openWritable() {
        db = getWritableDatabase();
    }

    /**
     * current is left at its default of 0, so setCurrentAccount must follow to mark the account.
     * user_id is the primary key, so a second insert for the same account leaves the existing row
     * as it is, and SQLiteDatabase.insert reports the conflict by returning -1.
     */
    public void insertAccount(Account account) {
        openWritable();
        ContentValues values = new ContentValues();
        values.put(accountIdColumn, account.userId);
        values.put("consumer_key", account.consumerKey);
        values.put("consumer_secret", account.consumerSecret);
        values.put("access_token", account.accessToken);
        values.put("access_token_secret", account.accessTokenSecret);
        values.put("screen_name", account.screenName);
        values.put("name", account.name);
        values.put("profile_image_url", account.profileImageUrl);
        values.put("banner_url", account.bannerUrl);
        values.put("description", account.description);
        values.put("active", account.active);
        db.insert(accountTable, null, values);
    }

    public void setCurrentAccount(long userId) {
        openWritable();
        // The comparison yields 1 for the matching row and 0 for every other, so one statement
        // leaves at most one row current. For example, with accounts 5 and 9, passing 9 sets
        // current to 0 for 5 and 1 for 9. An id with no row clears them all.
        db.execSQL("UPDATE accounts SET current = (user_id = ?)", new Object[]{userId});
    }

    public List<Account> getAccounts() {
        return readAccounts("SELECT * FROM accounts");
    }

    public Account getCurrentAccount() {
        // Takes the first row returned and gives null when no row is marked, as before the first
        // login.
        List<Account> accounts = readAccounts("SELECT * FROM accounts WHERE current = 1");
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public long count() {
        openReadable();
        // Counts rows in the accounts table only, not the filters.
        return DatabaseUtils.queryNumEntries(db, accountTable);
    }

    /**
     * Columns are mapped by position, so sql must select every accounts column in table order, as
     * SELECT * does.
     */
    public List<Account> readAccounts(String sql) {
        openReadable();
        List<Account> accounts = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Account account = new Account();
            account.userId = cursor.getLong(0);
            account.consumerKey = cursor.getString(1);
            account.consumerSecret = cursor.getString(2);
            account.accessToken = cursor.getString(3);
            account.accessTokenSecret = cursor.getString(4);
            account.screenName = cursor.getString(5);
            account.name = cursor.getString(6);
            account.profileImageUrl = cursor.getString(7);
            account.bannerUrl = cursor.getString(8);
            account.description = cursor.getString(9);
            // Flags are stored as integers, so any nonzero value reads as true; active maps to
            // active and current maps to selected.
            account.active = cursor.getInt(10) != 0;
            account.selected = cursor.getInt(11) != 0;
            accounts.add(account);
        }
        cursor.close();
        return accounts;
    }

    public List<IdNamePair> getTextFilters() {
        openReadable();
        List<IdNamePair> filters = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT id, text FROM text_filters", null);
        while (cursor.moveToNext()) {
            // Each row becomes its id paired with the filter text.
            filters.add(new IdNamePair(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return filters;
    }

    public List<TweetRecord> getUserFilters() {
        openReadable();
        List<TweetRecord> filters = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT id, name, user_id, screen_name FROM user_filters", null);
        while (cursor.moveToNext()) {
            // The select order is id, name, user_id, screen_name, so the record gets the row id,
            // the display name, null and the filtered user's id; the screen name is set on the
            // field afterwards.
            TweetRecord record = new TweetRecord(cursor.getInt(0), cursor.getString(1), null, cursor.getLong(2));
            record.screenName = cursor.getString(3);
            filters.add(record);
        }
        cursor.close();
        return filters;
    }
}
