/*
 * Chat message model that jsoniter fills from JSON through the @JsonProperty keys, or that is
 * built locally through the constructors, and that is exposed to chatkit as an IMessage with an
 * image URL. Times are kept as raw Any objects with a "$date" member in epoch milliseconds and are
 * turned into Date values only on read, falling back to the current time. getMsgType sorts each
 * message into a MessageType: it checks the type code first, then whether attachments or urls are
 * present. The other getters return the parsed fields as they are, including null lists.
 */
package com.pellenex.android.ofwwatch.livechat.data.model;

import com.jsoniter.JsonIterator;
import com.jsoniter.annotation.JsonProperty;
import com.jsoniter.any.Any;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class RocketMessage implements IMessage, MessageContentType.Image {

    /**
     * Wire codes that appear in the "t" field; getType(String) maps each one to a MessageType, and
     * any other code becomes OTHER.
     */
    private static final String TYPE_MESSAGE_REMOVED = "rm";
    private static final String TYPE_ROOM_NAME_CHANGED = "r";
    private static final String TYPE_ROOM_ARCHIVED = "room-archived";
    private static final String TYPE_ROOM_UNARCHIVED = "room-unarchived";
    private static final String TYPE_USER_ADDED = "au";
    private static final String TYPE_USER_REMOVED = "ru";
    private static final String TYPE_USER_JOINED = "uj";
    private static final String TYPE_USER_LEFT = "ul";
    private static final String TYPE_USER_MUTED = "user-muted";
    private static final String TYPE_USER_UNMUTED = "user-unmuted";
    private static final String TYPE_WELCOME = "wm";
    private static final String TYPE_SUBSCRIPTION_ROLE_ADDED = "subscription-role-added";
    private static final String TYPE_SUBSCRIPTION_ROLE_REMOVED = "subscription-role-removed";

    @JsonProperty("_id")
    private String id;
    @JsonProperty("rid")
    private String rid;
    @JsonProperty("msg")
    private String message;
    @JsonProperty("t")
    private String type;
    /**
     * Kept as a raw Any because the value is an object whose "$date" member holds epoch
     * milliseconds; getTimestamp converts it on read.
     */
    @JsonProperty("ts")
    private Any timestamp;
    @JsonProperty("u")
    private RocketUser user;
    /**
     * Primitive, so it stays false when the JSON leaves the key out.
     */
    @JsonProperty("groupable")
    private boolean groupable;
    /**
     * Has the same "$date" shape as ts and is converted by getUpdatedAt.
     */
    @JsonProperty("_updatedAt")
    private Any updatedAt;
    @JsonProperty("attachments")
    private List<RocketAttachment> attachments;
    @JsonProperty("urls")
    private List<RocketUrl> urls;
    @JsonProperty("mentions")
    private List<RocketUser> mentions;
    @JsonProperty("avatar")
    private String avatar;
    /**
     * Set only by the five-argument constructor or by parsed JSON; in every other case getImageUrl
     * returns null.
     */
    @JsonProperty("imageUrl")
    private String imageUrl;

    /**
     * Leaves every field null or false.
     */
    public RocketMessage(){

    }

    /**
     * createdAt must not be null, because getTime() is called on it and only IOException is
     * caught. The time is wrapped in the {"$date": millis} shape that getTimestamp reads. For
     * example, a Date of 1000 ms gives {"$date": 1000}, and getTimestamp then returns a Date of
     * 1000 ms. If parsing fails, the stack trace is printed and timestamp stays null.
     */
    public RocketMessage(String id, RocketUser user, String message, Date createdAt) {
        this.id = id;

        try {
            this.timestamp = JsonIterator.parse("{\"$date\": " + createdAt.getTime() + "}").readAny();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.message = message;
        this.user = user;
    }

    /**
     * Works the same as the four-argument constructor, and also stores imageUrl so that
     * getImageUrl returns it.
     */
    public RocketMessage(String id, RocketUser user, String message, Date createdAt, String imageUrl) {
        this.id = id;

        try {
            this.timestamp = JsonIterator.parse("{\"$date\": " + createdAt.getTime() + "}").readAny();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.message = message;
        this.user = user;
        this.imageUrl = imageUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * chatkit reads the text through this method; it returns the raw msg field, which may be null.
     */
    @Override
    public String getText() {
        return getMessage();
    }

    public String getRoomId() {
        return rid;
    }

    /**
     * Reads the "$date" member as a long and wraps it in a Date. When timestamp is null or the
     * member can't be read, it returns the current time instead, so two calls on the same message
     * can return different Dates.
     */
    public Date getTimestamp() {
        Date date;

        if (timestamp != null) {
            try{
                date = new Date(timestamp.toLong("$date"));
            } catch (Exception ex) {
                date = new Date();
            }
        } else {
            date = new Date();
        }

        return date;
    }

    public String getMessage() {
        return message;
    }

    public boolean isGroupable(){
        return groupable;
    }

    @Override
    public RocketUser getUser() {
        return user;
    }

    /**
     * Delegates to getTimestamp, so chatkit gets the same current-time fallback.
     */
    @Override
    public Date getCreatedAt() {
        return getTimestamp();
    }

    public List<RocketUser> getMentions(){return mentions;}

    /**
     * Applies the same conversion and fallback as getTimestamp to _updatedAt.
     */
    public Date getUpdatedAt(){
        Date date;

        if (updatedAt != null) {
            try{
                date = new Date(updatedAt.toLong("$date"));
            } catch (Exception ex) {
                date = new Date();
            }
        } else {
            date = new Date();
        }

        return date;
    }

    public List<RocketUrl> getUrls() {
        return urls;
    }

    public List<RocketAttachment> getAttachments(){
        return attachments;
    }

    /**
     * Returns the raw "t" code; getMsgType maps it through the private static overload that has
     * the same name.
     */
    public String getType(){
        return type;
    }

    /**
     * Result of getMsgType: the system-event constants match the wire codes above, while TEXT,
     * ATTACHMENT and URL are picked by which fields are present.
     */
    public enum MessageType {
        TEXT,
        ATTACHMENT,
        MESSAGE_EDITED,
        MESSAGE_STARRED,
        MESSAGE_REACTION,
        MESSAGE_REMOVED,
        ROOM_NAME_CHANGED,
        ROOM_ARCHIVED,
        ROOM_UNARCHIVED,
        USER_ADDED,
        USER_REMOVED,
        USER_JOINED,
        USER_LEFT,
        USER_MUTED,
        USER_UNMUTED,
        WELCOME,
        SUBSCRIPTION_ROLE_ADDED,
        SUBSCRIPTION_ROLE_REMOVED,
        OTHER,
        URL
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Maps a non-null code to its MessageType; for example, "uj" gives USER_JOINED and "xyz" gives
     * OTHER. A null value would throw from the switch, which is why getMsgType checks for null
     * before it calls this.
     */
    private static MessageType getType(String value) {
        MessageType type;

        switch(value){
            case TYPE_MESSAGE_REMOVED:
                type = MessageType.MESSAGE_REMOVED;
                break;
            case TYPE_ROOM_NAME_CHANGED:
                type = MessageType.ROOM_NAME_CHANGED;
                break;
            case TYPE_ROOM_ARCHIVED:
                type = MessageType.ROOM_ARCHIVED;
                break;
            case TYPE_ROOM_UNARCHIVED:
                type = MessageType.ROOM_UNARCHIVED;
                break;
            case TYPE_USER_ADDED:
                type = MessageType.USER_ADDED;
                break;
            case TYPE_USER_REMOVED:
                type = MessageType.USER_REMOVED;
                break;
            case TYPE_USER_JOINED:
                type = MessageType.USER_JOINED;
                break;
            case TYPE_USER_LEFT:
                type = MessageType.USER_LEFT;
                break;
            case TYPE_USER_MUTED:
                type = MessageType.USER_MUTED;
                break;
            case TYPE_USER_UNMUTED:
                type = MessageType.USER_UNMUTED;
                break;
            case TYPE_WELCOME:
                type = MessageType.WELCOME;
                break;
            case TYPE_SUBSCRIPTION_ROLE_ADDED:
                type = MessageType.SUBSCRIPTION_ROLE_ADDED;
                break;
            case TYPE_SUBSCRIPTION_ROLE_REMOVED:
                type = MessageType.SUBSCRIPTION_ROLE_REMOVED;
                break;
            default:
                type = MessageType.OTHER;
                break;
        }
        return type;
    }

    /**
     * The order matters. A non-empty type code wins, so a system message that has attachments is
     * still classified by its code. Otherwise a non-null attachments list gives ATTACHMENT even
     * when it is empty, then a non-null urls list gives URL, and anything else gives TEXT. For
     * example, t="" with urls set and attachments absent gives URL.
     */
    public MessageType getMsgType(){
        return (getType() != null && !getType().equals(""))? getType(getType()):
                attachments != null? MessageType.ATTACHMENT:
                        urls != null ? MessageType.URL : MessageType.TEXT;
    }

}
