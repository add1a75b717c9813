package com.pellenex.android.ofwwatch.data;

import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.livechat.GarneVanInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The signed-in session of the running app, one per app graph: the user and access token (loaded
 * from the database by AuthHelper.checkSession and saved there on sign-in), the primary journal,
 * the brand, and the things that arrived from outside (links, pushes) waiting to be handled.
 */
@Singleton
public class AppSession {

  /** Set while MainActivity exists, so services know whether the app's UI is up. */
  public static boolean MainActivityIsLoaded;

  private User user;
  private AccessToken accessToken;
  private Journal primaryJournal;
  private Brand activeBrand;
  private Brand incomingBrand;
  private String incomingCarePlanId;
  private String incomingCarePlanPrescriptionId;
  private String incomingActivityId;
  private String newInviteId;
  private boolean retakeOnboarding;
  private boolean onboardedPlanAlreadyExisting;
  private GarneVanInfo garneVanInfo;
  private String newTimelineDataDateRecorded;
  /**
   * What ApiModule's client saw of the tokens, for MainActivity's refresh: the access tokens the API refused
   * (answered 401), and how many calls to the token endpoint (sign-in, refresh) ended without a token.
   */
  private final Set<String> refusedAccessTokens = Collections.synchronizedSet(new HashSet<String>());
  private volatile int tokenCallsRefused;

  @Inject
  public AppSession() {
  }

  /** A session is valid with a user and an access token. */
  public boolean isValid() {
    return user != null && accessToken != null;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public AccessToken getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(AccessToken accessToken) {
    this.accessToken = accessToken;
  }

  public void noteRefusedAccessToken(String accessToken) {
    refusedAccessTokens.add(accessToken);
  }

  public boolean isRefused(AccessToken token) {
    return token != null && refusedAccessTokens.contains(token.getAccessToken());
  }

  public synchronized void noteTokenCallRefused() {
    tokenCallsRefused++;
  }

  public int getTokenCallsRefused() {
    return tokenCallsRefused;
  }

  public Journal getPrimaryJournal() {
    return primaryJournal;
  }

  public void setPrimaryJournal(Journal primaryJournal) {
    this.primaryJournal = primaryJournal;
  }

  public Brand getActiveBrand() {
    return activeBrand;
  }

  public void setActiveBrand(Brand activeBrand) {
    this.activeBrand = activeBrand;
  }

  public Brand getIncomingBrand() {
    return incomingBrand;
  }

  public void setIncomingBrand(Brand incomingBrand) {
    this.incomingBrand = incomingBrand;
  }

  public String getIncomingCarePlanId() {
    return incomingCarePlanId;
  }

  public void setIncomingCarePlanId(String incomingCarePlanId) {
    this.incomingCarePlanId = incomingCarePlanId;
  }

  public String getIncomingCarePlanPrescriptionId() {
    return incomingCarePlanPrescriptionId;
  }

  public void setIncomingCarePlanPrescriptionId(String incomingCarePlanPrescriptionId) {
    this.incomingCarePlanPrescriptionId = incomingCarePlanPrescriptionId;
  }

  public String getIncomingActivityId() {
    return incomingActivityId;
  }

  public void setIncomingActivityId(String incomingActivityId) {
    this.incomingActivityId = incomingActivityId;
  }

  public String getNewInviteId() {
    return newInviteId;
  }

  public void setNewInviteId(String newInviteId) {
    this.newInviteId = newInviteId;
  }

  public boolean isRetakeOnboarding() {
    return retakeOnboarding;
  }

  public void setRetakeOnboarding(boolean retakeOnboarding) {
    this.retakeOnboarding = retakeOnboarding;
  }

  public boolean isOnboardedPlanAlreadyExisting() {
    return onboardedPlanAlreadyExisting;
  }

  public void setOnboardedPlanAlreadyExisting(boolean onboardedPlanAlreadyExisting) {
    this.onboardedPlanAlreadyExisting = onboardedPlanAlreadyExisting;
  }

  public GarneVanInfo getGarneVanInfo() {
    return garneVanInfo;
  }

  public void setGarneVanInfo(GarneVanInfo garneVanInfo) {
    this.garneVanInfo = garneVanInfo;
  }

  public String getNewTimelineDataDateRecorded() {
    return newTimelineDataDateRecorded;
  }

  public void setNewTimelineDataDateRecorded(String newTimelineDataDateRecorded) {
    this.newTimelineDataDateRecorded = newTimelineDataDateRecorded;
  }
}
