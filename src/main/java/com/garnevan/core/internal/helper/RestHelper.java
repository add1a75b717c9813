/*
 * Picks the REST method path used to list messages for a given room type.
 */
package com.garnevan.core.internal.helper;

import com.garnevan.common.data.model.BaseRoom;

public final class RestHelper {
  public static String messageListPath(BaseRoom.RoomType type) {
    switch (type) {
      case PUBLIC: {
        return "channels.messages";
      }
      case PRIVATE: {
        return "groups.messages";
      }
      case ONE_TO_ONE: {
        return "dm.messages";
      }
      // Any other constant throws; a null type throws NullPointerException at the switch instead.
      default: {
        throw new IllegalArgumentException("type must be PUBLIC, PRIVATE or ONE_TO_ONE");
      }
    }
  }
}
