/*
 * Async result callback: the base onResult throws, so users override it, while onError does
 * nothing by default.
 */
package app.callback;

public class ResultCallback<T> {

    public void onResult(T result){
        throw null;
    }

    public void onError(Exception e){

    }
}
