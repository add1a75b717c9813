package com.pellenex.android.ofwwatch.data.model;

/**
 * A user as GET /me and GET/PUT /user/{user_id} carry it (the body sent and the reply read).
 */
public class UserAPI extends User {
}
