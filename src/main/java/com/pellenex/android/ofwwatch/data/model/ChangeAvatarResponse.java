/*
 * Declares its own String success and message fields, which hide BaseResponse's fields of the same
 * names. getSuccess and getMessage therefore read these strings.
 */
package com.pellenex.android.ofwwatch.data.model;

public class ChangeAvatarResponse extends BaseResponse {

    private String success;
    private String avatar;
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }
}
