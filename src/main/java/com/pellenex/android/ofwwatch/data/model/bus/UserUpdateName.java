/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class UserUpdateName {

}
