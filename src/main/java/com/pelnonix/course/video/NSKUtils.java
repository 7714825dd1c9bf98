/*
 * Resolves a media code into a play url by posting it, with a type of "video" or "audio", to the
 * resolver address, then passes the url from the reply to the given listener. The two public
 * methods differ only in that type string and in the listener interface, and both build the
 * request through resolve. Only a reply with success true reaches the listener: a failed request
 * or a rejected reply calls nothing.
 */
package com.pelnonix.course.video;

import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.ILog;
import com.pelnonix.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Turns a "96ke" video or audio code into a play url through the server's resolver and hands it
 * to the listener on the main thread.
 */
public class NSKUtils {
    /**
     * One eagerly created instance that keeps no state; every call starts its own independent
     * request.
     */
    private static final NSKUtils instance = new NSKUtils();

    public static NSKUtils getInstance() {
        return instance;
    }

    public interface NskStandardResultUrlListener {
        void nskStandardResultUrl(String localUrl);
    }

    public interface NskAudioResultUrlListener {
        void nskAudioResultUrl(String localUrl);
    }

    public void setNskStandardResultUrlListener(final NskStandardResultUrlListener listener, String code) {
        resolve(code, "video", new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                if (entity.isSuccess()) {
                    listener.nskStandardResultUrl(entity.getEntity().getVideoUrl());
                }
            }
        });
    }

    public void setNskAudioResultUrlListener(final NskAudioResultUrlListener listener, String code) {
        resolve(code, "audio", new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                if (entity.isSuccess()) {
                    // Audio results are read from the same videoUrl field as video ones.
                    listener.nskAudioResultUrl(entity.getEntity().getVideoUrl());
                }
            }
        });
    }

    private void resolve(String code, String type, PublicEntityCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        Map<String, String> m = SignUtil.getInstance().addSign(map);
        // code and type go into the map addSign returned, after that call has run.
        m.put("code", code);
        m.put("type", type);
        ILog.i(Address.NSK_RESOLVE + "?" + m + "--------------- 解析播放地址");
        OkHttpUtils.post().params(m).url(Address.NSK_RESOLVE).build().execute(callback);
    }
}
