/*
 * Runs a live-chat screen: onCreate reads server URLs and saved session data from intent JSON,
 * builds a LiveChatClient and connects. onConnect then logs in with the stored token, or first
 * registers a guest, and on success initChat and processChatRoom set up the adapter, the status
 * observer, the room subscriptions and the first history page. Text from the input goes out
 * through onSubmit, and its acknowledgement can switch to another room, after which subscriptions
 * are rebuilt and the changed session data is posted on the bus. Client callbacks for messages,
 * history and typing move onto the UI thread before touching the adapter or toolbar. The fields
 * authToken, visitorToken, roomId and chatRoom carry state between these flows.
 */
package com.pellenex.android.ofwwatch.ui.chat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.ChatlogEvent;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateGarneVanInfoEvent;
import com.pellenex.android.ofwwatch.data.model.livechat.GuestUser;
import com.pellenex.android.ofwwatch.data.model.livechat.LiveChatInitialData;
import com.pellenex.android.ofwwatch.data.model.livechat.GarneVanInfo;
import com.pellenex.android.ofwwatch.livechat.ChatRoom;
import com.pellenex.android.ofwwatch.livechat.LiveChatClient;
import com.pellenex.android.ofwwatch.livechat.callback.HistoryCallback;
import com.pellenex.android.ofwwatch.livechat.callback.LiveChatInitialDataCallback;
import com.pellenex.android.ofwwatch.livechat.callback.MessageCallback;
import com.pellenex.android.ofwwatch.livechat.callback.RegisterGuestCallBack;
import com.pellenex.android.ofwwatch.livechat.data.model.RocketAttachment;
import com.pellenex.android.ofwwatch.livechat.data.model.RocketMessage;
import com.pellenex.android.ofwwatch.livechat.data.model.RocketUser;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.garnevan.common.GarneVanException;
import com.garnevan.common.SocketListener;
import com.garnevan.common.data.lightdb.collection.Collection;
import com.garnevan.common.data.lightdb.document.UserDocument;
import com.garnevan.common.network.ReconnectionStrategy;
import com.garnevan.common.network.Socket;
import com.garnevan.common.network.SocketFactory;
import com.garnevan.common.utils.Logger;
import com.garnevan.common.utils.Utils;
import com.garnevan.core.callback.LoginCallback;
import com.garnevan.core.model.Room;
import com.garnevan.core.model.Token;
import com.garnevan.core.provider.TokenProvider;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;
import com.vdurmont.emoji.EmojiParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 * The activity is its own listener for selection, paging, input, date headers and room events, and
 * also stores the client's Token as its TokenProvider.
 */
public class ChatActivity extends MyAdapterActivity implements
    MessagesListAdapter.SelectionListener,
    MessagesListAdapter.OnLoadMoreListener,
    MessageInput.InputListener,
    DateFormatter.Formatter,
    MessageCallback.SubscriptionCallback,
    MessageInput.AttachmentsListener,
    TokenProvider {
  /**
   * Paging cap: once the adapter holds 1000 or more items, onLoadMore stops requesting history.
   */
  private static final int TOTAL_MESSAGES_COUNT = 1000;

  /**
   * Intent extra holding a User as JSON. It supplies the guest name and email when no auth token
   * is known.
   */
  public static final String KEY_OFW_WATCH_USER = "ofwwatch_user";
  /**
   * Intent extra holding GarneVanInfo JSON: tokens, room id and the three server URLs.
   */
  public static final String KEY_ROCKET_CHAT_INFO = "rocket_chat_info";
  /**
   * When true, showDialog never shows the hint.
   */
  public static final String KEY_FROM_NOTIFICATION = "from_notification";
  /**
   * Defaults to true. False skips both the hint dialog and the initial focus request.
   */
  public static final String KEY_SHOW_DIALOG = "KEY_SHOW_DIALOG";

  @InjectView(R.id.toolbar) Toolbar toolbar;
  @InjectView(R.id.messagesList) MessagesList messagesList;
  @InjectView(R.id.input) MessageInput input;

  protected MessagesListAdapter<RocketMessage> messagesAdapter;
  /**
   * Created while the activity is constructed, so the typing timeout runs on the main thread.
   */
  Handler Typinghandler = new Handler();
  /**
   * True from the first keystroke of a burst until the timeout fires, so sendIsTyping(true) is
   * sent once per burst.
   */
  Boolean typing = false;
  ChatRoom chatRoom;
  /**
   * Timestamp of the last message in the latest history page. It is the starting point for the
   * next page and is reset in initChat.
   */
  private Date lastTimestamp;
  private Menu menu;
  /**
   * Updated by onSelectionChanged. While nonzero, back clears the selection instead of leaving.
   */
  private int selectionCount;
  private SharedPreferences sharedPreferences;
  private String serverUrl;
  private String apiBaseUrl;

  private boolean showInfoDialog = true;

  /**
   * Sends client logs to Timber. Info and debug both log at debug level.
   */
  private Logger logger = new Logger() {

    @Override public void info(String s, Object... objects) {
      Timber.d(s, objects);
    }

    @Override public void warning(String s, Object... objects) {
      Timber.w(s, objects);
    }

    @Override public void debug(String s, Object... objects) {
      Timber.d(s, objects);
    }
  };
  ImageLoader imageLoader = new ImageLoader() {
    @Override
    public void loadImage(final ImageView imageView, final String url) {
      Glide.with(ChatActivity.this).load(url).into(imageView);
    }
  };
  /**
   * Set by saveToken after each login and read by the client through getToken.
   */
  Token token;
  LiveChatClient client;
  User ofwwatchUser;
  String userId;
  String authToken;
  /**
   * Room id from the intent, updated only by the third branch of the send acknowledgement. roomId
   * is the current room and may be blank or generated locally.
   */
  String initRoomId;
  String roomId;
  String visitorToken;
  /**
   * Set whenever visitorToken or roomId is generated or replaced. updateGarneVanInfo posts the
   * event and clears it.
   */
  private boolean triggerGarneVanInfoUpdate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The layout must be set before ButterKnife.inject can find the toolbar, list and input.
    setContentView(R.layout.activity_chat);

    // register bus
    BusProvider.getInstance().register(this);

    // Fills toolbar, messagesList and input through ChatActivity$$ViewInjector.
    ButterKnife.inject(this);

    FirebaseAnalytics.getInstance(this).logEvent("ofw_ask_question", null);

    // toolbar
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
    }
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.message_us_title);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

    // caching of last time ask question is clicked and message us tag
    sharedPreferences = getApplicationContext().getSharedPreferences("OFWWatch", MODE_PRIVATE);
    // The timestamp is written again in onDestroy. is_message_us stays true while this screen
    // exists and becomes false in onDestroy.
    sharedPreferences.edit().putLong("ask_question_clicked", System.currentTimeMillis()).commit();
    sharedPreferences.edit().putBoolean("is_message_us", true).commit();

    // default chat server (a setting); Utils.DOMAIN_NAME is the domain used for building image urls
    serverUrl = getString(R.string.chat_ws_url);
    apiBaseUrl = getString(R.string.chat_api_url);
    // Static prefix for attachment image URLs built in createNewRocketMessageFrom.
    Utils.DOMAIN_NAME = getString(R.string.chat_web_url);

    // retrieve rocket chat info and ofw watch user from intent
    Gson gson = new Gson();
    // Intent values override the resource defaults. A failure partway keeps whatever was assigned
    // first: if getUrl() returns null, the tokens and room id are kept but the default URLs stay.
    if (getIntent().hasExtra(KEY_ROCKET_CHAT_INFO)) {
      try {
        GarneVanInfo garneVanInfo =
            gson.fromJson(getIntent().getStringExtra(KEY_ROCKET_CHAT_INFO), GarneVanInfo.class);
        authToken = garneVanInfo.getToken();
        visitorToken = garneVanInfo.getVisitorToken();
        roomId = garneVanInfo.getRoomId();
        // Starts equal to roomId so the send acknowledgement can detect that the server answered
        // with a different room.
        initRoomId = garneVanInfo.getRoomId();
        serverUrl = garneVanInfo.getUrl().getWsUrl();
        apiBaseUrl = garneVanInfo.getUrl().getApiUrl();
        Utils.DOMAIN_NAME = garneVanInfo.getUrl().getWebUrl();
      } catch (Exception e) {
        Timber.e(e, "Error processing GarneVanInfo intent argument");
      }
    }
    if (getIntent().hasExtra(KEY_OFW_WATCH_USER)) {
      try {
        ofwwatchUser =
            gson.fromJson(getIntent().getStringExtra(KEY_OFW_WATCH_USER), User.class);
      } catch (Exception e) {
        Timber.e(e, "Error processing OFW Watch User intent argument");
      }
    }

    showInfoDialog = getIntent().getBooleanExtra(KEY_SHOW_DIALOG, true);

    // Passing this as token provider makes the client save and read the login Token through
    // saveToken and getToken.
    client = new LiveChatClient.Builder()
        .websocketUrl(serverUrl)
        .restBaseUrl(apiBaseUrl)
        .logger(logger)
        .tokenProvider(this)
        .socketFactory(new SocketFactory() {
          @Override public Socket create(OkHttpClient okClient, String url, Logger socketLogger,
              SocketListener socketListener) {
            return new Socket(okClient, url, socketLogger, socketListener);
          }
        }).build();

    client.setReconnectionStrategy(new ReconnectionStrategy(3, 3000));

    // Registered with the connectivity manager before connect. onDestroy unregisters it before
    // disconnecting.
    client.getLiveChatWebsocketImpl()
        .getConnectivityManager()
        .register(ChatActivity.this);
    client.connect(ChatActivity.this);

    super.onCreate(savedInstanceState);
    // Views were injected at the start of onCreate, so the input listeners can be attached here.
    afterViewsSet();
  }

  /**
   * Runs after each successful login. It reads this user's id from the websocket, recreates the
   * adapter, which replaces any earlier one, and observes this user's document to keep the toolbar
   * subtitle in sync.
   */
  void initChat() {
    // Login or register success

    userId = client.getLiveChatWebsocketImpl().getMyUserId();
    // Cleared so the first history page is requested without a starting timestamp.
    lastTimestamp = null;
    initAdapter();

    // set status of myself and observe current status
    if (getCurrentUser() != null) {
      // The user document may not exist yet, in which case the subtitle waits for the observer's
      // ADDED event.
      updateUserStatus(getCurrentUser().status().toString());
    }
    // ADDED and CHANGED show the document's status. REMOVED shows "Unavailable".
    client.getDbManager()
        .getUserCollection()
        .register(userId, new Collection.Observer<UserDocument>() {
          @Override public void onUpdate(Collection.Type type, UserDocument object) {
            switch (type) {
              case ADDED:
                updateUserStatus(object.status().toString());
                break;
              case CHANGED:
                updateUserStatus(object.status().toString());
                break;
              case REMOVED:
                updateUserStatus("UNAVAILABLE");
                break;
            }
          }
        });
  }

  /**
   * Does nothing while chatRoom is null, so it must follow generateChatRoom. It subscribes this
   * activity to message and typing events, then requests a first page of 50 messages.
   */
  private void processChatRoom() {
    if (chatRoom != null) {
      // SubScribe roomMessage event
      chatRoom.subscribeRoomMessageEvent(null, ChatActivity.this);

      // SubScribe roomTyping event
      chatRoom.subscribeRoomTypingEvent(null, ChatActivity.this);

      // Load history
      chatRoom.getChatHistory(50, lastTimestamp, null, new HistoryCallback() {
        @Override
        public void onLoadHistory(List<RocketMessage> list, int unreadNotLoaded) {
          ChatActivity.this.onLoadHistory(list, unreadNotLoaded);
        }

        @Override
        public void onError(GarneVanException error) {
          // Clearing roomId makes the next onSubmit generate a new room id and mark the session
          // data for posting.
          roomId = "";
          Timber.d(error, "error load history");
        }
      });
    }
  }

  /**
   * Capitalises only the first letter, e.g. "ONLINE" becomes "Online". status must be non-empty,
   * because substring(0, 1) throws on an empty string.
   */
  @UiThread void updateUserStatus(String status) {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            getSupportActionBar().setSubtitle(
                status.substring(0, 1) + status.substring(1).toLowerCase());
          }
        }
    );
  }

  /**
   * Shows the hint only when the screen was not opened from a notification and neither stored flag
   * is set. It returns true when shown, and focus then moves to the input when OK is clicked.
   */
  private boolean showDialog() {
    if (!getIntent().getBooleanExtra(KEY_FROM_NOTIFICATION, false) &&
        !sharedPreferences.getBoolean("message_us_dot_visible", false) &&
        !sharedPreferences.getBoolean("never_show_message_us_hint", false)) {
      final MaterialDialog dialog = new MaterialDialog.Builder(this)
          .customView(R.layout.view_message_us_dialog, false)
          .cancelable(false)
          .build();
      dialog.getCustomView().findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Stores the checkbox state, so a checked box suppresses the hint on later visits.
          sharedPreferences.edit().putBoolean("never_show_message_us_hint", ((CheckBox) dialog.getCustomView().findViewById(R.id.check_dont_show)).isChecked()).commit();
          dialog.dismiss();
          input.requestFocus();
        }
      });
      dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
      dialog.show();
      return true;
    }
    return false;
  }

  void afterViewsSet() {
    input.setInputListener(this);
    input.setAttachmentsListener(this);
    // Each text change restarts a 600 ms timer. The first change after idle sends typing true, and
    // 600 ms without changes sends false. Example: keys at 0, 200 and 500 ms give one true at 0
    // and false at about 1100 ms.
    input.getInputEditText().addTextChangedListener(new TextWatcher() {
      Runnable onTypingTimeout = new Runnable() {
        @Override
        public void run() {
          typing = false;
          if (chatRoom != null) {
            chatRoom.sendIsTyping(false);
          }
        }
      };

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No typing events are sent before a room exists.
        if (chatRoom != null) {
          if (!typing) {
            typing = true;
            chatRoom.sendIsTyping(true);
          }

          // Removing the pending timeout first keeps only one queued, so false fires 600 ms after
          // the latest change.
          Typinghandler.removeCallbacks(onTypingTimeout);
          Typinghandler.postDelayed(onTypingTimeout, 600);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // If the dialog is shown, focus waits for its OK button. If showInfoDialog is false, neither
    // happens.
    if (showInfoDialog && !showDialog()) {
      input.requestFocus();
    }
  }

  /**
   * Runs on the UI thread because initChat is reached from login callbacks. The websocket user id
   * tells the adapter which messages are this user's own.
   */
  @UiThread private void initAdapter() {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            messagesAdapter =
                new MessagesListAdapter<>(client.getLiveChatWebsocketImpl().getMyUserId(),
                    imageLoader);
            messagesAdapter.enableSelectionMode(ChatActivity.this);
            messagesAdapter.setLoadMoreListener(ChatActivity.this);
            messagesAdapter.setDateHeadersFormatter(ChatActivity.this);
            messagesList.setAdapter(messagesAdapter);
          }
        }
    );
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.menu = menu;
    getMenuInflater().inflate(R.menu.chat_actions_menu, menu);
    // Hides the copy action until something is selected. onSelectionChanged relies on menu being
    // set first.
    onSelectionChanged(0);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_copy) {
      // Copies the selected messages using the formatter below, then confirms with a toast.
      messagesAdapter.copySelectedMessagesText(this, getMessageStringFormatter(), true);
      Views.showToast(this, R.string.copied_message, true);
    }
    else if (id == android.R.id.home) {
      onBackPressed();
    }
    return true;
  }

  private MessagesListAdapter.Formatter<RocketMessage> getMessageStringFormatter() {
    return new MessagesListAdapter.Formatter<RocketMessage>() {
      @Override
      public String format(RocketMessage message) {
        // Each message becomes "name: text (time)", with the time formatted in the default locale.
        String createdAt = new SimpleDateFormat("MMM d, EEE 'at' h:mm a", Locale.getDefault())
            .format(message.getCreatedAt());

        String text = message.getText();
        // Attachment messages without text are copied as "[attachment]".
        if (text == null) text = "[attachment]";

        return String.format(Locale.getDefault(), "%s: %s (%s)",
            message.getUser().getName(), text, createdAt);
      }
    };
  }

  @UiThread void updateMessage(ArrayList<RocketMessage> messages) {
    // History pages are appended at the end, while live messages from onMessage are added at the
    // start.
    messagesAdapter.addToEnd(messages, false);
  }

  //==========================================================================
  // GarneVan Callbacks
  //==========================================================================

  @UiThread @Override public void onTyping(final String roomId, final String user, final Boolean istyping) {
    // True shows "<user> is typing...". False restores the status from the user document, or
    // clears the subtitle if there is none.
    runOnUiThread(
        new Runnable() {

          @Override
          public void run() {
            if (istyping) {
              getSupportActionBar().setSubtitle(user + " is typing...");
            }
            else {
              if (getCurrentUser() != null) {
                updateUserStatus(getCurrentUser().status().toString());
              }
              else {
                getSupportActionBar().setSubtitle("");
              }
            }
          }
        }
    );
  }

  @UiThread void showConnectedMessage() {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            Views.showToast(ChatActivity.this, R.string.connected, false);
          }
        }
    );
  }

  @Override
  public void onConnect(String sessionID) {
    // A visitor token is created before anything else, because guest data lookup and sending both
    // need it.
    if (Strings.isBlank(visitorToken)) {
      visitorToken = Strings.md5(UUID.randomUUID().toString());
      triggerGarneVanInfoUpdate = true;
    }

    if (!Strings.isBlank(authToken)) {
      client.loginUsingToken(authToken, new LoginCallback() {
        @Override
        public void onLoginSuccess(Token token) {
          client.subscribeUserData(null);
          saveToken(token);
          // A room is built only when an id is known. Otherwise chatRoom stays null until the
          // first message acknowledgement.
          if (!Strings.isBlank(roomId)) {
            generateChatRoom();
          }
          initChat();
          processChatRoom();
        }

        @Override
        public void onError(GarneVanException error) {
          Timber.e(error, "GarneVanException");
        }
      });
    }
    else {
      // register guest user
      final String guestName;
      // Uses the app user's name and email when available. Otherwise it uses a random md5-based
      // guest name and an email made from it.
      final String guestEmail;
      if (ofwwatchUser != null) {
        guestName = ofwwatchUser.getDisplayName();
        guestEmail = ofwwatchUser.getUserEmail();
      }
      else {
        guestName = "guest_" + Strings.md5(UUID.randomUUID().toString());
        guestEmail = guestName + "@guests.example";
      }

      // Guest path: fetch initial data, register a guest only when live chat is enabled, then log
      // in with the guest token. Both login paths run the same success steps.
      client.getLiveChatInitialData(visitorToken, new LiveChatInitialDataCallback() {
        @Override
        public void onSuccess(LiveChatInitialData liveChatInitialData) {
          // Null or disabled data ends the flow here, with no login and no chat set up.
          if (liveChatInitialData != null && liveChatInitialData.getEnabled()) {
            client.registerGuestUser(visitorToken, guestName, guestEmail, new RegisterGuestCallBack() {
              @Override
              public void onSucess(GuestUser user) {
                if (user != null) {
                  Timber.d("guest user registered");

                  // The guest token replaces authToken, and updateGarneVanInfo posts it with the
                  // next flagged update.
                  authToken = user.getToken();

                  client.loginUsingToken(authToken, new LoginCallback() {
                    @Override
                    public void onLoginSuccess(Token token) {
                      client.subscribeUserData(null);
                      saveToken(token);
                      if (!Strings.isBlank(roomId)) {
                        generateChatRoom();
                      }
                      initChat();
                      processChatRoom();
                    }

                    @Override
                    public void onError(GarneVanException error) {
                      Timber.e(error, "GarneVanException");
                    }
                  });
                }
              }

              @Override public void onError(GarneVanException error) {
                Timber.e(error, "Error registering live chat guest user");
              }
            });
          }
        }

        @Override public void onError(GarneVanException error) {
          Timber.e(error, "Error getting live chat initial data");
        }
      });
    }

    // The toast runs right away, before any login callback.
    showConnectedMessage();
  }

  @UiThread @Override
  public void onDisconnect(boolean closedByServer) {
    // Drops room subscriptions, then offers a RETRY action that reconnects the same socket.
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            if (chatRoom != null) {
              try {
                chatRoom.unSubscribeAllEvents();
              }
              catch (Exception chatRoomException) {
                Timber.w(chatRoomException, "Error unsubScribeAllEvents");
              }
            }

            Views.getSnackbar(findViewById(R.id.chat_activity), R.string.disconnected_from_server)
                .setAction("RETRY", new View.OnClickListener() {
                  @Override public void onClick(View view) {
                    client.getLiveChatWebsocketImpl().getSocket().reconnect();
                  }
                })
                .show();
          }
        }
    );
  }

  @UiThread @Override
  public void onConnectError(Throwable websocketException) {
    // Handled like a disconnect but with a different message. Unsubscribe errors are logged rather
    // than rethrown.
    Timber.w(websocketException, "onConnectError");
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            if (chatRoom != null) {
              try {
                chatRoom.unSubscribeAllEvents();
              }
              catch (Exception chatRoomException) {
                Timber.w(chatRoomException, "Error unsubScribeAllEvents");
              }
            }

            Views.getSnackbar(findViewById(R.id.chat_activity), R.string.connection_error)
                .setAction("RETRY", new View.OnClickListener() {
                  @Override public void onClick(View view) {
                    client.getLiveChatWebsocketImpl().getSocket().reconnect();
                  }
                })
                .show();
          }
        }
    );
  }

  /**
   * Order matters: prefs are updated, the connectivity listener is removed and the client
   * disconnects before the bus unregistration.
   */
  @Override
  protected void onDestroy() {
    sharedPreferences.edit().putLong("ask_question_clicked", System.currentTimeMillis()).commit();
    sharedPreferences.edit().putBoolean("is_message_us", false).commit();
    client.getLiveChatWebsocketImpl().getConnectivityManager().unRegister(this);
    client.disconnect();
    BusProvider.getInstance().unregister(this);
    super.onDestroy();
    // ChatlogEvent is posted after this activity has unregistered from the bus and after
    // super.onDestroy.
    BusProvider.getInstance().post(new ChatlogEvent());
  }

  @Override
  public void onAddAttachments() {
  }

  @Override
  public boolean onSubmit(CharSequence input) {
    // Missing ids are filled with random md5 strings and flagged, so the acknowledgement can post
    // them.
    if (Strings.isBlank(visitorToken)) {
      visitorToken = Strings.md5(UUID.randomUUID().toString());
      triggerGarneVanInfoUpdate = true;
    }

    if (Strings.isBlank(roomId)) {
      roomId = Strings.md5(UUID.randomUUID().toString());
      triggerGarneVanInfoUpdate = true;
    }

    // Each message gets a fresh random id. Emoji aliases in the text are converted to Unicode
    // before sending.
    String msgId = Strings.md5(UUID.randomUUID().toString());
    client.sendMessageLiveChat(visitorToken, msgId, roomId, EmojiParser.parseToUnicode(input.toString()),
        new MessageCallback.MessageAckCallback() {
      // Three cases. With no room yet, one is built from roomId. If the acknowledged room differs
      // from roomId, the client switches to it. If it matches roomId but differs from initRoomId,
      // both ids take it. In every case updateGarneVanInfo runs after.
      @Override public void onMessageAck(RocketMessage message) {
        Timber.d("message callback");
        if (chatRoom == null) {
          generateChatRoom();
          processChatRoom();
        }
        // the acknowledged message may carry a different room id than the local one
        else if (!Strings.areEqual(roomId, message.getRoomId())) {
          // Example: a locally generated roomId X and an acknowledgement for room Y, so the client
          // subscribes to Y and flags the change.
          roomId = message.getRoomId();
          chatRoom.unSubscribeAllEvents();
          generateChatRoom();
          processChatRoom();
          triggerGarneVanInfoUpdate = true;
        }
        else if (!Strings.areEqual(initRoomId, message.getRoomId())) {
          // Reached when roomId already equals the acknowledged room but the intent's room was
          // different. initRoomId is then synced so this branch is not taken on the next message.
          roomId = message.getRoomId();
          initRoomId = message.getRoomId();
          chatRoom.unSubscribeAllEvents();
          generateChatRoom();
          processChatRoom();
          triggerGarneVanInfoUpdate = true;
        }

        // post renewed GarneVanInfo when flagged
        updateGarneVanInfo();
      }

      @Override public void onError(GarneVanException error) {
        Timber.e(error, "Error sending live chat message");
      }
    });

    return true;
  }

  /**
   * An empty list changes nothing. Otherwise lastTimestamp moves to the page's last message for
   * the next request, and types the converter rejects are skipped.
   */
  @UiThread public void onLoadHistory(final List<RocketMessage> list, int unreadNotLoaded) {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            if (list.size() > 0) {
              lastTimestamp = list.get(list.size() - 1).getTimestamp();
              ArrayList<RocketMessage> messages = new ArrayList<>();
              for (RocketMessage rawMessage : list) {
                RocketMessage message = createNewRocketMessageFrom(rawMessage);
                if (message != null) {
                  messages.add(createNewRocketMessageFrom(rawMessage));
                }
              }
              updateMessage(messages);
            }
          }
        }
    );
  }

  @Override
  public void onLoadMore(int page, int totalItemsCount) {
    // Pages of 50 load from lastTimestamp until the adapter reaches the cap. Errors are ignored,
    // so a failed page can be requested again on the next scroll.
    if (totalItemsCount < TOTAL_MESSAGES_COUNT) {
      chatRoom.getChatHistory(50, lastTimestamp, null, new HistoryCallback() {
        @Override public void onLoadHistory(List<RocketMessage> list, int unreadNotLoaded) {
          ChatActivity.this.onLoadHistory(list, unreadNotLoaded);
        }

        @Override public void onError(GarneVanException error) {

        }
      });
    }
  }

  @Override
  public void onSelectionChanged(int count) {
    // The copy action is visible only while at least one message is selected.
    this.selectionCount = count;
    menu.findItem(R.id.action_copy).setVisible(count > 0);
  }

  /**
   * Headers read the string resources for today and yesterday. Older dates use the day-month-year
   * template.
   */
  @Override public String format(Date date) {
    if (DateFormatter.isToday(date)) {
      return getString(R.string.date_header_today);
    }
    else if (DateFormatter.isYesterday(date)) {
      return getString(R.string.date_header_yesterday);
    }
    else {
      return DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR);
    }
  }

  @UiThread @Override
  public void onMessage(final String roomId, final RocketMessage message) {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            RocketMessage rocketMessage = createNewRocketMessageFrom(message);
            // Skips rejected types and a message equal to the newest item, so a repeated delivery
            // is not added twice.
            if (rocketMessage != null && !messagesAdapter.isStartItemSameAs(rocketMessage)) {
              messagesAdapter.addToStart(rocketMessage, true);
            }
          }
        }
    );
  }

  @Override
  public void saveToken(Token token) {
    this.token = token;
  }

  @Override
  public Token getToken() {
    return token;
  }

  /**
   * Returns null until the client's database holds this user's document.
   */
  UserDocument getCurrentUser() {
    return client.getDbManager().getUserCollection().get(userId);
  }

  private void generateChatRoom() {
    // Builds room JSON with the current roomId as "_id" and type "l", then parses it with the
    // client's Moshi. On failure chatRoom keeps its previous value.
    String roomData = "{\"_id\":"
            + "\"" + roomId + "\","
            + "\"t\":"
            + "\"l\"}";

    try {
      Room room = client.getMoshi().adapter(Room.class).fromJson(roomData);
      chatRoom = new ChatRoom(client, room);
    } catch (Exception ex) {
      Timber.e(ex, "Error room initiation.");
    }
  }

  @Override
  public void onBackPressed() {
    // With a selection, back only clears it. Otherwise room subscriptions are dropped before
    // leaving.
    if (selectionCount == 0) {
      if (chatRoom != null) {
        chatRoom.unSubscribeAllEvents();
      }
      super.onBackPressed();
    }
    else {
      messagesAdapter.unselectAllItems();
    }
  }

  private void updateGarneVanInfo() {
    // Posts only when flagged, carrying authToken, visitorToken and roomId but no URLs, then
    // clears the flag so one change is posted once.
    if (triggerGarneVanInfoUpdate) {
      GarneVanInfo garneVanInfo = new GarneVanInfo();
      garneVanInfo.setToken(authToken);
      garneVanInfo.setVisitorToken(visitorToken);
      garneVanInfo.setRoomId(roomId);

      BusProvider.getInstance().post(new UpdateGarneVanInfoEvent(garneVanInfo));
      triggerGarneVanInfoUpdate = false;
    }
  }

  private RocketMessage createNewRocketMessageFrom(RocketMessage message) {
    // Rebuilds each message with a RocketUser made from the sender's id, username and the message
    // avatar. URL text is kept raw, TEXT is emoji-converted, and ATTACHMENT gets an image URL.
    switch (message.getMsgType()) {
      case URL:
        return new RocketMessage(message.getId(), new RocketUser(message.getUser().getId(),
            message.getUser().getUsername(), message.getAvatar(), true),
            message.getMessage(),
            message.getTimestamp());
      case TEXT:
        return new RocketMessage(message.getId(),
            new RocketUser(message.getUser().getId(), message.getUser().getUsername(),
                message.getAvatar(), true),
            EmojiParser.parseToUnicode(message.getMessage()), message.getTimestamp());
      case ATTACHMENT:
        String imageUrl = null;
        String description = null;
        if (message.getAttachments() != null && !message.getAttachments().isEmpty()) {
          // Only the first attachment is used. With prefix D and image path /p, the URL is
          // D/p?rc_uid=<userId>&rc_token=<authToken>.
          imageUrl = Utils.DOMAIN_NAME + message.getAttachments().get(0).getImage_url()
              + "?rc_uid=" + userId
              + "&rc_token=" + authToken;
          if (!Strings.isBlank(message.getAttachments().get(0).getDescription())) {
            description = message.getAttachments().get(0).getDescription();
          }
        }
        // with an image only the attachment description is shown
        if (Strings.isBlank(imageUrl)) {
          // With no image, the plain message text becomes the description.
          description = message.getMessage();
        }
        if (!Strings.isBlank(description)) {
          description = EmojiParser.parseToUnicode(description);
        }
        else {
          // Empty text replaces null, so the adapter always receives a string.
          description = "";
        }

        return new RocketMessage(message.getId(), new RocketUser(message.getUser().getId(),
            message.getUser().getUsername(), message.getAvatar(), true),
            description, message.getTimestamp(), imageUrl);
    }
    // Any other message type yields null, which both callers drop.
    return null;
  }
}
