package com.pellenex.android.ofwwatch.data.model.rat;

/**
 * One line of an assessment or conversation chat: who says it (user type, name, avatar) and what,
 * as text or as an image resource. The tag links it to the question it answers.
 */
public class AssessmentChatEntry {

    private UserType userType;
    private String userName;
    private String userAvatar;
    private String message;
    private int resId;
    private String tag;

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
