package com.pellenex.android.ofwwatch.data.model.directory;

/**
 * The answer of DirectoryService2's /items. Nothing in the app reads it yet.
 */
public class DirectoryList {
}
