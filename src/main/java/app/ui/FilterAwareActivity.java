/*
 * Extends BaseActivity with a TwitterClient, an AccountStore that supplies keyword and user
 * filters, a second AppPreferences and the current account id, all set in onCreate.
 * isStatusAllowed applies those filters to a status when the "useFilter" preference is true. The
 * callbacks in this package pass ids from finished tasks to the LongCallback method onValue.
 */
package app.ui;

import android.os.Bundle;

import app.callback.LongCallback;
import app.model.IdNamePair;
import app.model.TweetRecord;
import app.twitter.AccountStore;
import app.twitter.AppPreferences;
import app.twitter.TwitterClient;

import java.util.List;

import limitless.tweetdeleter.Other.Model.Account;

import twitter4j.Status;

public abstract class FilterAwareActivity extends BaseActivity implements LongCallback {
    public TwitterClient api;
    public AccountStore filters;
    public AppPreferences preferences2;
    /**
     * Stays 0 when reading the current account throws; onCreate catches any exception from that
     * lookup.
     */
    public long accountId = 0L;

    /**
     * Returns false when the filter is on and the status contains a filtered keyword
     * or involves a filtered user; true otherwise.
     */
    public static boolean isStatusAllowed(FilterAwareActivity activity, Status status) {
        boolean keywordMatched = false;
        boolean userMatched = false;
        List<IdNamePair> keywordFilters = activity.filters.getTextFilters();
        List<TweetRecord> userFilters = activity.filters.getUserFilters();
        // With the filter preference false or missing, neither list is checked and the status is
        // allowed.
        if (activity.preferences2.preferences.getBoolean("useFilter", false)) {
            if (keywordFilters != null) {
                String text = status.getText();
                if (text != null) {
                    for (IdNamePair pair : keywordFilters) {
                        // Each keyword is trimmed and matched as a case-sensitive substring, e.g.
                        // a filter " sale " blocks text containing "sale" but not "Sale"; the
                        // first match returns false at once.
                        if (text.contains(pair.name.trim())) {
                            keywordMatched = true;
                            break;
                        }
                    }
                }
                if (keywordMatched) {
                    return false;
                }
            }
            // A null user filter list skips this check and the status is allowed.
            if (userFilters != null) {
                if (status != null) {
                    for (TweetRecord userFilter : userFilters) {
                        // Each filter's user id is compared with the retweeted author, the reply
                        // target when positive, or the author.
                        if (status.isRetweet() && status.getRetweetedStatus().getUser().getId() == userFilter.userId) {
                            userMatched = true;
                        } else if (status.getInReplyToUserId() > 0 && status.getInReplyToUserId() == userFilter.userId) {
                            userMatched = true;
                        } else if (status.getUser().getId() == userFilter.userId) {
                            userMatched = true;
                        }
                    }
                }
                // Any matching filter blocks the status.
                return !userMatched;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first so the base preferences exist; isStatusAllowed may only be
        // used after these fields are set here.
        api = new TwitterClient(this);
        filters = new AccountStore(this);
        preferences2 = new AppPreferences(this);
        try {
            Account account = filters.getCurrentAccount();
            accountId = account.userId;
        } catch (Exception unused) {
            accountId = 0L;
        }
    }
}
