/*
 * Wraps a twitter4j Twitter instance and runs each API call as an AsyncTask inner class, handing
 * the outcome to a ResultCallback on the main thread. The first constructor builds the client from
 * the current account's stored consumer and access credentials. The second constructor starts
 * OAuth sign-in by fetching a request token in the background, and that task is what creates the
 * Twitter instance. AccessTokenTask then reuses that same instance to exchange the request token
 * and verifier for an Account, so it must run only after RequestTokenTask has finished. Every
 * other task reads the shared twitter field of its enclosing client. Error handling differs
 * between tasks: some send the caught exception to onError when the result is null, while others
 * pass null to onResult and drop the exception.
 */
package app.twitter;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;

import limitless.tweetdeleter.Other.Model.Account;

import twitter4j.PagableResponseList;
import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterClient {

    /**
     * Shared by every inner task. After the sign-in constructor it stays null until
     * RequestTokenTask assigns it on a background thread.
     */
    public Twitter twitter;
    public AccountStore accountStore;

    public TwitterClient(Context context) {
        accountStore = new AccountStore(context);
        // The returned account is dereferenced at once, so if this is null the credential reads
        // below throw NullPointerException.
        Account account = accountStore.getCurrentAccount();
        // Consumer and access credentials all come from the stored account, so the client acts as
        // that user without a new sign-in.
        Configuration configuration = new ConfigurationBuilder()
                .setDebugEnabled(true)
                .setOAuthConsumerKey(account.consumerKey)
                .setOAuthConsumerSecret(account.consumerSecret)
                .setOAuthAccessToken(account.accessToken)
                .setOAuthAccessTokenSecret(account.accessTokenSecret)
                .build();
        twitter = new TwitterFactory(configuration).getInstance();
    }

    /**
     * Sign-in path: consumerData must hold the consumer key at index 0 and the secret at index 1.
     * The request token or the error reaches callback once the task finishes.
     */
    public TwitterClient(Context context, ResultCallback<RequestToken> callback, String... consumerData){
        accountStore = new AccountStore(context);
        // AsyncTask.execute has to be called from the main thread, so this constructor must be
        // too.
        new RequestTokenTask(callback).execute(consumerData);
    }

    public static String buildTweetUrl(twitter4j.Status status){
        return (status.isRetweet() ? "https://twitter.com/" + status.getRetweetedStatus().getUser().getScreenName() + "/status/" + status.getRetweetedStatus().getId() : "https://twitter.com/" + status.getUser().getScreenName() + "/status/" + status.getId());
    }

    /**
     * A non-static inner class, so it writes the enclosing client's twitter field rather than
     * keeping its own instance.
     */
    public class RequestTokenTask extends AsyncTask<String, Void, RequestToken> {

        public ResultCallback<RequestToken> callback;
        /**
         * Set only when the token request throws, and read in onPostExecute to report the failure.
         */
        public Exception error;

        public RequestTokenTask(ResultCallback<RequestToken> callback){
            this.callback = callback;
        }

        @Override
        public RequestToken doInBackground(String... consumerData) {
            RequestToken requestToken = null;
            try {
                ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
                configurationBuilder.setOAuthConsumerKey(consumerData[0]);
                configurationBuilder.setOAuthConsumerSecret(consumerData[1]);
                Configuration configuration = configurationBuilder.build();
                TwitterFactory twitterFactory = new TwitterFactory(configuration);
                // Stored in the enclosing client so that AccessTokenTask can later use this same
                // instance, which already carries the consumer credentials.
                twitter = twitterFactory.getInstance();
                // Following OAuth 1.0a, the user is sent to this callback URL after authorizing,
                // and the verifier that AccessTokenTask needs arrives with that redirect.
                requestToken = twitter.getOAuthRequestToken("https://oauth-callback.example");
            } catch (TwitterException e) {
                error = e;
            }
            return requestToken;
        }

        @Override
        public void onPostExecute(RequestToken requestToken) {
            super.onPostExecute(requestToken);
            // A null token is treated as failure, and the saved TwitterException goes to onError.
            if (requestToken == null){
                callback.onError(error);
            } else {
                callback.onResult(requestToken);
            }
        }
    }

    /**
     * Builds an Account, marked active, from the access token together with the signed-in user's
     * profile.
     */
    public class AccessTokenTask extends AsyncTask<Void, Void, Account> {

        public String verifier;
        public RequestToken requestToken;
        public ResultCallback<Account> callback;

        public AccessTokenTask(String verifier, RequestToken token, ResultCallback<Account> callback){
            this.verifier = verifier;
            this.requestToken = token;
            this.callback = callback;
        }

        @Override
        public Account doInBackground(Void... voids) {
            Account account = null;
            try {
                // Relies on twitter having been set by RequestTokenTask; on a client built without
                // it, this line dereferences null.
                AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
                // A second request is needed because the access token carries only the user ID and
                // screen name. The name, images and description come from the profile.
                User user = twitter.showUser(accessToken.getUserId());
                account = new Account();
                account.userId = accessToken.getUserId();
                account.accessToken = accessToken.getToken();
                account.accessTokenSecret = accessToken.getTokenSecret();
                account.screenName = accessToken.getScreenName();
                account.name = user.getName();
                account.profileImageUrl = user.getBiggerProfileImageURL();
                account.bannerUrl = user.getProfileBannerURL();
                account.description = user.getDescription();
                account.active = true;
            } catch (TwitterException ignored) {

            }
            // A failure in either call leaves account null, and the callback then gets
            // onResult(null), never onError.
            return account;
        }

        @Override
        public void onPostExecute(Account account) {
            super.onPostExecute(account);
            // Callers must check for null, since that is the only sign of failure.
            callback.onResult(account);
        }
    }

    /**
     * Fetches one page of the authenticating user's own timeline; only paging[0] is read, so
     * execute must receive at least one Paging.
     */
    public class TimelineTask extends AsyncTask<Paging, Void, List<twitter4j.Status>> {

        public ResultCallback<List<twitter4j.Status>> callback;
        public TwitterException error;

        public TimelineTask(ResultCallback<List<twitter4j.Status>> callback){
            this.callback = callback;
        }

        @Override
        public List<twitter4j.Status> doInBackground(Paging... paging) {
            ResponseList<twitter4j.Status> statuses = null;
            try{
                statuses = twitter.getUserTimeline(paging[0]);
            } catch (TwitterException e){
                error = e;
            }
            return statuses;
        }

        @Override
        public void onPostExecute(List<twitter4j.Status> statuses) {
            // A null list means the request threw, and error then holds the cause.
            if (statuses == null){
                callback.onError(error);
            } else {
                callback.onResult(statuses);
            }
            super.onPostExecute(statuses);
        }


    }

    /**
     * Deletes the tweet with statusId and, on success, hands the deleted Status to the callback.
     */
    public class DestroyStatusTask extends AsyncTask<Void, Void, twitter4j.Status> {

        public Exception error;
        public long statusId;
        public ResultCallback<twitter4j.Status> callback;

        public DestroyStatusTask(long statusId, ResultCallback<twitter4j.Status> callback){
            this.statusId = statusId;
            this.callback = callback;
        }

        @Override
        public twitter4j.Status doInBackground(Void... voids) {
            twitter4j.Status status = null;
            try{
                // On failure, status stays null and the exception goes to onError.
                status = twitter.destroyStatus(statusId);
            } catch (TwitterException e){
                error = e;
            }
            return status;
        }

        @Override
        public void onPostExecute(twitter4j.Status status) {
            super.onPostExecute(status);
            if (status == null){
                callback.onError(error);
            } else {
                callback.onResult(status);
            }
        }
    }

    /**
     * Removes the like from statusId. On failure the exception is dropped and onResult receives
     * null.
     */
    public class DestroyFavoriteTask extends AsyncTask<Void, Void, twitter4j.Status> {

        public long statusId;
        public ResultCallback<twitter4j.Status> callback;

        public DestroyFavoriteTask(long statusId, ResultCallback<twitter4j.Status> callback){
            this.statusId = statusId;
            this.callback = callback;
        }

        @Override
        public twitter4j.Status doInBackground(Void... voids) {
            twitter4j.Status status = null;
            try {
                status = twitter.destroyFavorite(statusId);
            } catch (TwitterException ignored) {

            }
            return status;
        }

        @Override
        public void onPostExecute(twitter4j.Status status) {
            callback.onResult(status);
            super.onPostExecute(status);
        }
    }

    // Keeps only the tweets that start with "@".
    public class UserTimelineTask extends AsyncTask<Void, Void, ArrayList<twitter4j.Status>> {

        public Paging paging;
        public ResultCallback<List<twitter4j.Status>> callback;

        public UserTimelineTask(Paging paging, ResultCallback<List<twitter4j.Status>> callback){
            this.paging = paging;
            this.callback = callback;
        }

        @Override
        public ArrayList<twitter4j.Status> doInBackground(Void... voids) {
            ArrayList<twitter4j.Status> statuses = null;
            try {
                // Reads the authenticating user's timeline and keeps only the statuses whose text
                // begins with "@". For example, a page of 20 with 3 such tweets yields 3. An empty
                // list means no match, while null means the request failed.
                List<twitter4j.Status> s = twitter.getUserTimeline(paging);
                statuses = new ArrayList<>();
                for (twitter4j.Status status : s) {
                    if (status.getText().startsWith("@")) {
                        statuses.add(status);
                    }
                }
            } catch (TwitterException e){
                // Failure is signalled by passing null to onResult; the exception is dropped.
                statuses = null;
            }
            return statuses;
        }

        @Override
        public void onPostExecute(ArrayList<twitter4j.Status> statuses) {
            super.onPostExecute(statuses);
            callback.onResult(statuses);
        }
    }

    /**
     * Selects statuses from a user's timeline page whose retweeted flag is set.
     */
    public class RetweetedTimelineTask extends AsyncTask<Void, Void, ArrayList<twitter4j.Status>> {

        public long userId;
        public Paging paging;
        public ResultCallback<List<twitter4j.Status>> callback;

        public RetweetedTimelineTask(long userId, Paging paging, ResultCallback<List<twitter4j.Status>> callback){
            this.userId = userId;
            this.paging = paging;
            this.callback = callback;
        }

        @Override
        public ArrayList<twitter4j.Status> doInBackground(Void... voids) {
            ArrayList<twitter4j.Status> retweetedStatuses = null;
            try {
                // Loads the timeline of the given userId, not of the signed-in user.
                List<twitter4j.Status> statuses = twitter.getUserTimeline(userId, paging);
                retweetedStatuses = new ArrayList<>();
                for (twitter4j.Status status : statuses) {
                    // In twitter4j, isRetweeted reports whether the authenticating user has
                    // retweeted the status. It differs from isRetweet, which buildTweetUrl uses to
                    // detect a status that is itself a retweet.
                    if (status.isRetweeted()) {
                        retweetedStatuses.add(status);
                    }
                }
            } catch (TwitterException ignored) {
                // On failure, null reaches onResult rather than onError.
                retweetedStatuses = null;
            }
            return retweetedStatuses;
        }

        @Override
        public void onPostExecute(ArrayList<twitter4j.Status> statuses) {
            super.onPostExecute(statuses);
            callback.onResult(statuses);
        }
    }

    /**
     * Keeps a user's original tweets: a status is dropped if the authenticating user retweeted it,
     * or if its text starts with "@" or "RT".
     */
    public class NonRetweetTimelineTask extends AsyncTask<Void, Void, ArrayList<twitter4j.Status>> {

        public TwitterException error;
        public long userId;
        public Paging paging;
        public ResultCallback<List<twitter4j.Status>> callback;

        public NonRetweetTimelineTask(long userId, Paging paging, ResultCallback<List<twitter4j.Status>> callback){
            this.userId = userId;
            this.paging = paging;
            this.callback = callback;
        }

        @Override
        public ArrayList<twitter4j.Status> doInBackground(Void... voids) {
            ArrayList<twitter4j.Status> statuses = null;
            try {
                List<twitter4j.Status> s = twitter.getUserTimeline(userId, paging);
                statuses = new ArrayList<>();
                for (twitter4j.Status status : s) {
                    // The prefix checks are case-sensitive and match text only. "RT @x hi" and "@x
                    // hi" are dropped, and so is any text beginning with the letters RT, while "rt
                    // @x hi" is kept.
                    if (!status.isRetweeted() && !(status.getText().startsWith("@")) && !(status.getText().startsWith("RT"))) {
                        statuses.add(status);
                    }
                }
            } catch (TwitterException e){
                this.error = e;
                // A null result marks failure, so onPostExecute sends the stored exception to
                // onError.
                statuses = null;
            }
            return statuses;
        }

        @Override
        public void onPostExecute(ArrayList<twitter4j.Status> statuses) {
            super.onPostExecute(statuses);
            if (statuses == null){
                callback.onError(error);
            } else {
                callback.onResult(statuses);
            }
        }
    }

    /**
     * Fetches one page of tweets liked by userId and passes the ResponseList to the callback as a
     * List.
     */
    public class FavoritesTask extends AsyncTask<Void, Void, ResponseList<twitter4j.Status>> {

        public long userId;
        public Paging paging;
        public ResultCallback<List<twitter4j.Status>> callback;
        public Exception error;

        public FavoritesTask(long userId, Paging paging, ResultCallback<List<twitter4j.Status>> callback){
            this.callback = callback;
            this.userId = userId;
            this.paging = paging;
        }

        @Override
        public ResponseList<twitter4j.Status> doInBackground(Void... voids) {
            ResponseList<twitter4j.Status> favorites = null;
            try {
                favorites = twitter.favorites().getFavorites(userId, paging);
            } catch (TwitterException e) {
                error = e;
            }
            return favorites;
        }

        @Override
        public void onPostExecute(ResponseList<twitter4j.Status> statuses) {
            super.onPostExecute(statuses);
            if (statuses == null){
                callback.onError(error);
            } else {
                callback.onResult(statuses);
            }
        }
    }

    /**
     * Fetches one cursor page of the authenticating user's muted accounts; on failure onResult
     * receives null.
     */
    public class MutesListTask extends AsyncTask<Void, Void, PagableResponseList<User>> {

        public long userId, cursorId;
        public ResultCallback<PagableResponseList<User>> callback;

        public MutesListTask(long userId, long cursorId, ResultCallback<PagableResponseList<User>> callback){
            this.userId = userId;
            this.cursorId = cursorId;
            this.callback = callback;
        }

        @Override
        public PagableResponseList<User> doInBackground(Void... voids) {
            PagableResponseList<User> users = null;
            try {
                // Twitter cursoring starts at -1, and later pages pass the previous list's
                // getNextCursor value.
                users = twitter.getMutesList(cursorId);
            } catch (TwitterException ignored) {

            }
            return users;
        }

        @Override
        public void onPostExecute(PagableResponseList<User> users) {
            callback.onResult(users);
            super.onPostExecute(users);
        }
    }

    /**
     * Unlike MutesListTask, the cursor arrives as the first argument to execute rather than
     * through the constructor.
     */
    public class BlocksListTask extends AsyncTask<Long, Void, PagableResponseList<User>> {

        public TwitterException error;
        public ResultCallback<PagableResponseList<User>> callback;

        public BlocksListTask(ResultCallback<PagableResponseList<User>> callback){
            this.callback = callback;
        }

        @Override
        public PagableResponseList<User> doInBackground(Long... longs) {
            PagableResponseList<User> blocks = null;
            try {
                // longs[0] is unboxed here, so execute must be given a non-null Long.
                blocks = twitter.getBlocksList(longs[0]);
            } catch (TwitterException e){
                error = e;
            }
            return blocks;
        }

        @Override
        public void onPostExecute(PagableResponseList<User> users) {
            super.onPostExecute(users);
            if (users == null){
                callback.onError(error);
            } else {
                callback.onResult(users);
            }
        }
    }

    /**
     * Unblocks userId and returns that User; any failure reaches onResult as null.
     */
    public class DestroyBlockTask extends AsyncTask<Void, Void, User> {

        public long userId;
        public ResultCallback<User> callback;

        public DestroyBlockTask(long userId, ResultCallback<User> callback){
            this.userId = userId;
            this.callback = callback;
        }

        @Override
        public User doInBackground(Void... voids) {
            User user = null;
            try {
                user = twitter.destroyBlock(userId);
            } catch (TwitterException ignored) {

            }
            return user;
        }

        @Override
        public void onPostExecute(User user) {
            callback.onResult(user);
            super.onPostExecute(user);
        }
    }

    /**
     * Unmutes userId; a failure goes to onError with the caught TwitterException.
     */
    public class DestroyMuteTask extends AsyncTask<Void, Void, User> {

        public long userId;
        public ResultCallback<User> callback;
        public TwitterException error;

        public DestroyMuteTask(long userId, ResultCallback<User> callback){
            this.userId = userId;
            this.callback = callback;
        }

        @Override
        public User doInBackground(Void... voids) {
            User user = null;
            try {
                user = twitter.destroyMute(userId);
            } catch (TwitterException e){
                error = e;
            }
            return user;
        }

        @Override
        public void onPostExecute(User user) {
            if (user == null){
                callback.onError(error);
            } else {
                callback.onResult(user);
            }
            super.onPostExecute(user);
        }
    }

    /**
     * Looks up one user's profile by screen name or by ID.
     */
    public class UserLookupTask extends AsyncTask<Void, Void, User> {

        public long userId;
        public String screenName;
        public ResultCallback<User> callback;
        public Exception error;

        public UserLookupTask(long userId, String screenName, ResultCallback<User> callback){
            this.userId = userId;
            this.screenName = screenName;
            this.callback = callback;
        }

        @Override
        public User doInBackground(Void... voids) {
            User user = null;
            try{
                // A non-null screenName takes precedence, and userId is used only when screenName
                // is null. For example, (42, "name") looks up "name", while (42, null) looks up ID
                // 42.
                user = screenName != null ? twitter.showUser(screenName) : twitter.showUser(userId);
            } catch (TwitterException e) {
                error = e;
            }
            return user;
        }

        @Override
        public void onPostExecute(User user) {
            super.onPostExecute(user);
            // A null user means the lookup threw, so error is sent to onError.
            if (user == null){
                callback.onError(error);
            } else {
                callback.onResult(user);
            }
        }
    }

}
