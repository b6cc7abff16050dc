package app.model;

public class TweetRecord {

    public int id;
    public String screenName;
    public String text;
    public long timestamp;
    public String userHandle;

    /**
     * Leaves id and timestamp at 0 and both strings null.
     */
    public TweetRecord(){

    }

    public TweetRecord(int id, String screenName, String text, long timestamp){
        this.id = id;
        this.screenName = screenName;
        this.text = text;
        this.timestamp = timestamp;
    }
}
