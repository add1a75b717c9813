/*
 * User model mapped from JSON and handed to chatkit as an IUser. The id, username, name and online
 * flag come from the keys shown, and RocketMessage uses this type for its author and its mentions.
 */
package com.pellenex.android.ofwwatch.livechat.data.model;

import com.jsoniter.annotation.JsonProperty;
import com.stfalcon.chatkit.commons.models.IUser;

public class RocketUser implements IUser{

    @JsonProperty("_id")
    private String id;
    @JsonProperty("username")
    private String username;
    @JsonProperty("name")
    private String name;
    @JsonProperty("avatar")
    private String avatar;
    /**
     * Primitive, so a user whose JSON has no online key reads as false.
     */
    @JsonProperty("online")
    private boolean online;

    public RocketUser(){

    }

    public RocketUser(String id, String name, String avatar, boolean online) {
        this.id = id;
        this.username = name;
        this.avatar = avatar;
        this.online = online;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getUsername() {return username;}

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return "";
    }
}
