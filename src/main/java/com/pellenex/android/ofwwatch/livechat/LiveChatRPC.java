/*
 * Builds the JSON text for remote method calls to the live chat server. Each static method packs
 * its arguments, either alone or in one JSON object, and passes them with the caller's unique id
 * and a fixed method name to the inherited getRemoteMethodObject. It then returns the result as a
 * string.
 */
package com.pellenex.android.ofwwatch.livechat;

import com.garnevan.common.data.rpc.RPC;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatRPC extends RPC {
     private static final String GET_INITIAL_DATA = "livechat:getInitialData";
     private static final String REGISTER_GUEST = "livechat:registerGuest";
     private static final String SEND_MESSAGE_OFFLINE = "livechat:sendOfflineMessage";
     private static final String SEND_MESSAGE_LIVECHAT = "sendMessageLivechat";


     /**
      * The guest token is passed as the only parameter, not wrapped in an object.
      */
     public static String getGetInitialData(int uniqueId,String guestToken) {

          return getRemoteMethodObject(uniqueId, GET_INITIAL_DATA, guestToken).toString();
     }

     public static String getRegisterGuest(int uniqueId,String token, String name, String email) {

          JSONObject json = new JSONObject();

          try {
               // The keys are literals, so put cannot fail on a null name; with org.json a null
               // value removes the key, so a null email is simply left out.
               json.put("token",token);
               json.put("name",name);
               json.put("email",email);
          } catch (JSONException e) {
               e.printStackTrace();
          }

          return getRemoteMethodObject(uniqueId, REGISTER_GUEST, json).toString();
     }

     public static String getSendMessageLivechat(int uniqueId,String guestToken, String messageId, String roomId, String message) {

          JSONObject jsonObject = new JSONObject();
          try {
               // The same null rule applies here; _id and rid carry the message id and the room
               // id.
               jsonObject.put("token",guestToken);
               jsonObject.put("_id", messageId);
               jsonObject.put("rid", roomId);
               jsonObject.put("msg",message);
          } catch (JSONException e) {
               e.printStackTrace();
          }
          return getRemoteMethodObject(uniqueId, SEND_MESSAGE_LIVECHAT,jsonObject).toString();
     }


}
