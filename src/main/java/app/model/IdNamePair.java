/*
 * Mutable pair of an int id and a String name; the empty constructor leaves 0 and null.
 */
package app.model;

public class IdNamePair {

    public int id;
    public String name;

    public IdNamePair(){

    }

    public IdNamePair(int id, String name){
        this.id = id;
        this.name = name;
    }

}
