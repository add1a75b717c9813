/*
 * Records a checked-in user together with an expiry time and a notify flag. The expiry defaults to
 * 30 days after creation and can be pushed forward by renewExpiration.
 */
package com.pellenex.android.ofwwatch.data.model.checkins;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

@Table(name = "PeeredCheckin")
public class PeeredCheckin {

  @Ignore
  long limit30 = 2592000000L;
  /**
   * One day in milliseconds (24 × 60 × 60 × 1000).
   */
  @Ignore
  long limit1 = 86400000L;

  @Expose
  @SerializedName("checkinUserId")
  String checkinUserId;
  /**
   * Must stay declared after limit30, because field initializers run in order and getLimit would
   * otherwise return 0. Created at t ms, this holds t + 2592000000 as a decimal string.
   */
  @Expose
  @SerializedName("expiration")
  String expiration = "" + (System.currentTimeMillis() + getLimit());
  @Expose
  @SerializedName("shouldNotify")
  boolean shouldNotify = true;

  public PeeredCheckin() {
  }

  public PeeredCheckin(String checkinUserId) {
    this.checkinUserId = checkinUserId;
  }

  public PeeredCheckin(String checkinUserId, boolean shouldNotify) {
    this.checkinUserId = checkinUserId;
    this.shouldNotify = shouldNotify;
  }

  public String getCheckinUserId() {
    return checkinUserId;
  }

  public void setCheckinUserId(String checkinUserId) {
    this.checkinUserId = checkinUserId;
  }

  public boolean isShouldNotify() {
    return shouldNotify;
  }

  public void setShouldNotify(boolean shouldNotify) {
    this.shouldNotify = shouldNotify;
  }

  public String getExpiration() {
    return expiration;
  }

  public void setExpiration(String expiration) {
    this.expiration = expiration;
  }

  /**
   * Resets the expiry to now plus getLimit and returns the new string, so the caller can store it.
   */
  public String renewExpiration() {
    expiration = "" + (System.currentTimeMillis() + getLimit());
    return expiration;
  }

  public Long getLimit() {
    return limit30;
  }

}
