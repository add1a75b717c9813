package com.garnevan.common.data.lightdb;

import com.garnevan.common.data.lightdb.collection.Collection;
import com.garnevan.common.data.lightdb.document.UserDocument;
import com.squareup.moshi.Moshi;

/**
 * The client's local copy of the server's documents, kept by collection.
 */
public class DbManager {

    private final Moshi moshi;
    private final Collection<String, UserDocument> userCollection = new Collection<>();

    public DbManager(Moshi moshi) {
        this.moshi = moshi;
    }

    public Collection<String, UserDocument> getUserCollection() {
        return userCollection;
    }
}
