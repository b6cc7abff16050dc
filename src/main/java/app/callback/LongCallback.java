/*
 * Single-method callback that hands over one primitive long value.
 */
package app.callback;

public interface LongCallback {

    public void onValue(long value);

}
