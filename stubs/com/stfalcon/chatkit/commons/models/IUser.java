/* Stand-in for ChatKit (com.stfalcon:chatkit): not served; a plain replacement of the members this app calls. */
package com.stfalcon.chatkit.commons.models;

/** The author of a message. */
public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
