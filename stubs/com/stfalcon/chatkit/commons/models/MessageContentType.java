/* Stand-in for ChatKit (com.stfalcon:chatkit): not served; a plain replacement of the members this app calls. */
package com.stfalcon.chatkit.commons.models;

/** Marks messages with content beside text. */
public interface MessageContentType extends IMessage {

    /** A message that shows an image; a null URL shows none. */
    interface Image extends IMessage {
        String getImageUrl();
    }
}
