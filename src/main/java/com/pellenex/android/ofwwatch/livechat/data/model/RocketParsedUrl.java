/*
 * Declares no fields or methods, so an instance carries no parsed data.
 */
package com.pellenex.android.ofwwatch.livechat.data.model;

public class RocketParsedUrl {

}
