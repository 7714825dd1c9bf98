/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp.callback.Callback): the result
 * handler of a request. parseNetworkResponse runs on the worker thread; onResponse, onError and
 * then onAfter run on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Runs after onResponse or onError, once the request has ended either way. */
    public void onAfter(int id) {
    }
}
