package app.model;

public class TweetRecord {

    public int id;
    public String name;
    public String text;
    public long userId;
    public String screenName;

    /**
     * Leaves id and userId at 0 and the strings null.
     */
    public TweetRecord(){

    }

    public TweetRecord(int id, String name, String text, long userId){
        this.id = id;
        this.name = name;
        this.text = text;
        this.userId = userId;
    }
}
