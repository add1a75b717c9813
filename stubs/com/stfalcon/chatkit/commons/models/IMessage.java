/* Stand-in for ChatKit (com.stfalcon:chatkit): not served; a plain replacement of the members this app calls. */
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/** One message of a MessagesList. */
public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
