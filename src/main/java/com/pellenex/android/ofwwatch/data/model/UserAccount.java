/*
 * Describes an account record mapped to the UserAccount table by the ORM's @Table and @Column
 * annotations. It holds a user id, the account id, access and refresh tokens, a token expiration,
 * a provider, realAgeTestStatus and an isNew marker, all moved in and out by plain getters and
 * setters. Field holds column-name strings, and Provider lists the providers an account may name,
 * currently just one.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name="UserAccount")
public class UserAccount {

    /**
     * The only field with constraints: it is declared under the name USER_ID as NOT NULL and
     * UNIQUE, so two stored records cannot share a user id.
     */
    @Column(name = "USER_ID", notNull = true, unique = true)
    private String userId;
    private String accountId;
    private String accountAccessToken;
    private String accountRefreshToken;
    private long accountTokenExpiration;
    private Provider accountProvider;
    private String realAgeTestStatus;
    /**
     * An int rather than a boolean; isNew() returns this int unchanged, so callers compare it to a
     * number themselves.
     */
    private int isNew;

    //<editor-fold desc="Getters and Setters">
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountAccessToken() {
        return accountAccessToken;
    }

    public void setAccountAccessToken(String accountAccessToken) {
        this.accountAccessToken = accountAccessToken;
    }

    public String getAccountRefreshToken() {
        return accountRefreshToken;
    }

    public void setAccountRefreshToken(String accountRefreshToken) {
        this.accountRefreshToken = accountRefreshToken;
    }

    public long getAccountTokenExpiration() {
        return accountTokenExpiration;
    }

    public void setAccountTokenExpiration(long accountTokenExpiration) {
        this.accountTokenExpiration = accountTokenExpiration;
    }

    public Provider getAccountProvider() {
        return accountProvider;
    }

    public void setAccountProvider(Provider accountProvider) {
        this.accountProvider = accountProvider;
    }

    public String getRealAgeTestStatus() {
        return realAgeTestStatus;
    }

    public void setRealAgeTestStatus(String realAgeTestStatus) {
        this.realAgeTestStatus = realAgeTestStatus;
    }

    public int isNew() {
        return isNew;
    }

    public void setNew(int aNew) {
        isNew = aNew;
    }
    //</editor-fold>


    //<editor-fold desc="Nested class">
    public static class Field {

        public static String USER_ID = "USER_ID";
        public static String ACCOUNT_PROVIDER = "ACCOUNT_PROVIDER";
    }//</editor-fold>


    //<editor-fold desc="Nested enum">
    public enum Provider {
        Sharecare
    }//</editor-fold>
}
