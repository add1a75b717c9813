package com.garnevan.core.uploader;

import com.garnevan.common.listener.Callback;

import org.json.JSONObject;

/**
 * Callbacks of the two steps of a file upload: the server makes a store entry, then marks it
 * complete.
 */
public interface IFileUpload {

    interface UfsCreateCallback extends Callback {
        void onUfsCreate(String fileId, String token, String url);
    }

    interface UfsCompleteListener extends Callback {
        void onUfsComplete(JSONObject file);
    }
}
