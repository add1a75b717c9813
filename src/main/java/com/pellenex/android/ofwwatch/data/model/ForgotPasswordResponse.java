/*
 * Password-reset response holding type and result strings, exposed only through getters.
 */
package com.pellenex.android.ofwwatch.data.model;

public class ForgotPasswordResponse extends BaseResponse {
  private String type;
  private String result;

  public String getType() {
    return type;
  }

  public String getResult() {
    return result;
  }
}
