package com.pelnonix.entity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Parses a response body into a PublicEntity with Gson.
 */
public abstract class PublicEntityCallback extends Callback<PublicEntity> {
    @Override
    public PublicEntity parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(), PublicEntity.class);
    }
}
