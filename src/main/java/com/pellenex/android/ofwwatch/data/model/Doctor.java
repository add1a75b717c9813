/*
 * Holds one doctor's profile as Gson reads it from JSON, and stores it as a row of the Doctor
 * table through the ORM's Table and Column annotations. Lists and nested objects are marked
 * Ignore, so the table keeps each of them as Gson JSON in a paired String field instead. Callers
 * must run prepareToDatabase before saving, so those strings match the live values. They must run
 * prepareFromDatabase after loading, so the lists and objects are rebuilt from them. getDefault
 * supplies a fallback doctor built in code, and three getters drop null entries from their lists
 * before returning them.
 */
package com.pellenex.android.ofwwatch.data.model;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

@Table(name = "Doctor")
public class Doctor {

  /**
   * Column names for queries against this table; FIELD_ID matches the name given in the Column
   * annotation on _id.
   */
  public static final String FIELD_ID = "_id";
  public static final String FIELD_IS_DEFAULT = "IS_DEFAULT";

  /**
   * Filled from the JSON key id; the column is declared non-null and unique, so each stored doctor
   * needs its own id before it is saved.
   */
  @Expose @SerializedName("id") @Column(name = "_id", notNull = true, unique = true) private String _id;

  /**
   * Kept as the raw JSON string; isDemo turns it into a boolean.
   */
  @Expose @SerializedName("is_demo") private String demo;
  @Expose @SerializedName("careplan_id") private String carePlanId;
  @Expose @SerializedName("first_name") private String firstName;
  @Expose @SerializedName("last_name") private String lastName;
  @Expose @SerializedName("middle_name") private String middleName;
  @Expose @SerializedName("professional_statement") private String professionalStatement;
  @Expose private String title;

  /**
   * Starts as an empty list so the getter returns non-null before any load; prepareFromDatabase
   * can later set it to null when the stored string is null.
   */
  @Expose @Ignore
  private List<Practice> practices = new ArrayList<>();
  /**
   * JSON text of practices, written by prepareToDatabase and read back by prepareFromDatabase;
   * every underscore-prefixed String field below, and onboardingUserText, pairs with its object
   * field in the same way.
   */
  @Column(name = "practices") private String _practices;

  @Expose @SerializedName("book_online_url") private String bookOnlineUrl;

  @Expose @Ignore
  private List<String> education = new ArrayList<>();
  @Column(name = "education") private String _education;

  @Expose
  @SerializedName("field_of_expertise") @Ignore
  private List<String> fieldOfExpertise = new ArrayList<>();
  @Column(name = "field_of_expertise") private String _fieldOfExpertise;

  @Expose private String gender;
  @Expose
  @SerializedName("languages_spoken") @Ignore
  private List<String> languagesSpoken = new ArrayList<>();
  @Column(name = "languages_spoken") private String _languagesSpoken;

  @Expose @SerializedName("professional_title") private String professionalTitle;
  @Expose @SerializedName("patient_portal") private String patientPortal;
  @Expose @SerializedName("doctor_patient_portal") private String doctorPatientPortalUrl;
  @Expose private String facebook;
  @Expose private String twitter;
  @Expose private String linkedin;
  @Expose private String website;

  @Expose
  @SerializedName("photo_gallery") @Ignore
  private List<DoctorPhoto> photoGallery = new ArrayList<>();
  @Column(name = "photo_gallery") private String _photoGallery;

  @Expose @SerializedName("display_name") private String displayName;
  @Expose @SerializedName("user_login") private String userLogin;
  @Expose @SerializedName("user_email") private String userEmail;
  @Expose @SerializedName("user_type") private String userType;
  @Expose @SerializedName("user_url") private String userUrl;
  @Expose @SerializedName("updated_at") private String updatedAt;
  @Expose private String avatar;
  @Expose private String description;

  @Expose @SerializedName("doctor_field_of_expertise") @Ignore
  private List<String> doctorFieldOfExpertise = new ArrayList<>();
  private String _doctorFieldOfExpertise;

  @Expose @SerializedName("doctor_board_certifications") @Ignore
  private List<String> doctorBoardCertifications = new ArrayList<>();
  private String _doctorBoardCertifications;

  @Expose @SerializedName("doctor_professional_memberships") @Ignore
  private List<String> doctorProfessionalMemberships = new ArrayList<>();
  private String _doctorProfessionalMemberships;

  /**
   * Nested object from app_config, kept as JSON in _appConfig; when it is null, prepareToDatabase
   * stores the JSON literal null, which reads back as null.
   */
  @Expose @SerializedName("app_config") @Ignore private AppConfig appConfig;
  private String _appConfig;

  /**
   * Local flag with no Expose annotation and no shadow field; neither prepare method touches it.
   */
  private boolean isDefault;

  @Expose @SerializedName("onboarding_user") @Ignore private OnboardingUser onboardingUser;
  private String onboardingUserText;

  @Expose @SerializedName("onboarding_introduction") private String onboardingIntroduction;

  /**
   * Serializes each list and nested object into its String shadow with a fresh Gson, which ignores
   * Expose and so writes every non-transient field of the nested types. Each step has its own try,
   * so a failure only logs and leaves that one shadow at its previous value while the rest still
   * update. Run this before the ORM saves the object, or the row keeps stale or null JSON for
   * these fields.
   */
  public void prepareToDatabase() {
    Gson gson = new Gson();
    try {
      _practices = gson.toJson(practices);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing _practices");
    }

    try {
      _education = gson.toJson(education);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing _education");
    }

    try {
      _fieldOfExpertise = gson.toJson(fieldOfExpertise);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing _fieldOfExpertise");
    }

    try {
      _languagesSpoken = gson.toJson(languagesSpoken);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing _");
    }

    try {
      _photoGallery = gson.toJson(photoGallery);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing _photoGallery");
    }

    try {
      _appConfig = gson.toJson(appConfig);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing _appConfig");
    }

    try {
      // This shadow is onboardingUserText, not an underscore field, so a rename must keep both
      // prepare methods in step.
      onboardingUserText = gson.toJson(onboardingUser);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing _onboardingUser");
    }

    try {
      _doctorFieldOfExpertise = gson.toJson(doctorFieldOfExpertise);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing _doctorFieldOfExpertise");
    }

    try {
      _doctorBoardCertifications = gson.toJson(doctorBoardCertifications);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing _doctorBoardCertifications");
    }

    try {
      _doctorProfessionalMemberships = gson.toJson(doctorProfessionalMemberships);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing _doctorProfessionalMemberships");
    }
  }

  /**
   * Reverses prepareToDatabase and must run after each load, because the ORM does not fill the
   * Ignore fields. A null shadow yields a null field. A parse failure is logged and leaves that
   * field as it was, so callers should expect null lists after loading.
   */
  public void prepareFromDatabase() {
    Gson gson = new Gson();

    // Anonymous TypeToken subclasses capture the full generic type, so lists come back with
    // Practice, DoctorPhoto or String elements rather than untyped maps.
    Type stringListType = new TypeToken<List<String>>() { }.getType();
    Type practiceListType = new TypeToken<List<Practice>>() { }.getType();
    Type photoListType = new TypeToken<List<DoctorPhoto>>() { }.getType();
    Type appConfigType = new TypeToken<AppConfig>() { }.getType();
    Type onboardingUserConfigType = new TypeToken<OnboardingUser>() { }.getType();

    try {
      this.practices = gson.fromJson(_practices, practiceListType);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing practices");
    }

    try {
      this.education = gson.fromJson(_education, stringListType);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing education");
    }

    try {
      this.fieldOfExpertise = gson.fromJson(_fieldOfExpertise, stringListType);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing fieldOfExpertise");
    }

    try {
      this.languagesSpoken = gson.fromJson(_languagesSpoken, stringListType);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing languagesSpoken");
    }

    try {
      this.photoGallery = gson.fromJson(_photoGallery, photoListType);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing photoGallery");
    }

    try {
      this.appConfig = gson.fromJson(_appConfig, appConfigType);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing appConfig");
    }

    try {
      this.onboardingUser = gson.fromJson(onboardingUserText, onboardingUserConfigType);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing onboardingUser");
    }

    try {
      this.doctorFieldOfExpertise = gson.fromJson(_doctorFieldOfExpertise, stringListType);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing doctorFieldOfExpertise");
    }

    try {
      this.doctorBoardCertifications = gson.fromJson(_doctorBoardCertifications, stringListType);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing doctorBoardCertifications");
    }

    try {
      this.doctorProfessionalMemberships =
          gson.fromJson(_doctorProfessionalMemberships, stringListType);

    } catch (Exception e) {
      Timber.e(e, "Error in preparing doctorProfessionalMemberships");
    }
  }

  public String getDoctorPatientPortalUrl() {
    return doctorPatientPortalUrl;
  }

  public void setDoctorPatientPortalUrl(String doctorPatientPortalUrl) {
    this.doctorPatientPortalUrl = doctorPatientPortalUrl;
  }

  /**
   * Removes every null entry from the held list in place, then returns that same list, so anyone
   * else holding it sees the change. For example, ["Cardiology", null] becomes ["Cardiology"]. The
   * list must be modifiable, and a null list is returned as null.
   */
  public List<String> getDoctorFieldOfExpertise() {
    if (doctorFieldOfExpertise != null) {
      doctorFieldOfExpertise.removeAll(Collections.singleton(null));
    }
    return doctorFieldOfExpertise;
  }

  public void setDoctorFieldOfExpertise(List<String> doctorFieldOfExpertise) {
    this.doctorFieldOfExpertise = doctorFieldOfExpertise;
  }

  public String getId() {
    return _id;
  }

  public void setId(String id) {
    _id = id;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getMiddleName() {
    return middleName;
  }

  public void setMiddleName(String middleName) {
    this.middleName = middleName;
  }

  public String getProfessionalStatement() {
    return professionalStatement;
  }

  public void setProfessionalStatement(String professionalStatement) {
    this.professionalStatement = professionalStatement;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public List<Practice> getPractices() {
    return practices;
  }

  public void setPractices(List<Practice> practices) {
    this.practices = practices;
  }

  public String getBookOnlineUrl() {
    return bookOnlineUrl;
  }

  public void setBookOnlineUrl(String bookOnlineUrl) {
    this.bookOnlineUrl = bookOnlineUrl;
  }

  /**
   * Returns the live list without copying, so a caller's edits change this object and reach the
   * database only after prepareToDatabase.
   */
  public List<String> getEducation() {
    return education;
  }

  public void setEducation(List<String> education) {
    this.education = education;
  }

  public List<String> getFieldOfExpertise() {
    return fieldOfExpertise;
  }

  public void setFieldOfExpertise(List<String> fieldOfExpertise) {
    this.fieldOfExpertise = fieldOfExpertise;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public List<String> getLanguagesSpoken() {
    return languagesSpoken;
  }

  public void setLanguagesSpoken(List<String> languagesSpoken) {
    this.languagesSpoken = languagesSpoken;
  }

  public String getProfessionalTitle() {
    return professionalTitle;
  }

  public void setProfessionalTitle(String professionalTitle) {
    this.professionalTitle = professionalTitle;
  }

  public String getPatientPortal() {
    return patientPortal;
  }

  public void setPatientPortal(String patientPortal) {
    this.patientPortal = patientPortal;
  }

  public String getFacebook() {
    return facebook;
  }

  public void setFacebook(String facebook) {
    this.facebook = facebook;
  }

  public String getTwitter() {
    return twitter;
  }

  public void setTwitter(String twitter) {
    this.twitter = twitter;
  }

  public String getLinkedin() {
    return linkedin;
  }

  public void setLinkedin(String linkedin) {
    this.linkedin = linkedin;
  }

  public String getWebsite() {
    return website;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  public List<DoctorPhoto> getPhotoGallery() {
    return photoGallery;
  }

  public void setPhotoGallery(List<DoctorPhoto> photoGallery) {
    this.photoGallery = photoGallery;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getUserLogin() {
    return userLogin;
  }

  public void setUserLogin(String userLogin) {
    this.userLogin = userLogin;
  }

  public String getUserEmail() {
    return userEmail;
  }

  public void setUserEmail(String userEmail) {
    this.userEmail = userEmail;
  }

  public String getUserType() {
    return userType;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }

  public String getUserUrl() {
    return userUrl;
  }

  public void setUserUrl(String userUrl) {
    this.userUrl = userUrl;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public String getAvatar() {
    return avatar;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Same in-place null stripping as getDoctorFieldOfExpertise.
   */
  public List<String> getDoctorBoardCertifications() {
    if (doctorBoardCertifications != null) {
      doctorBoardCertifications.removeAll(Collections.singleton(null));
    }
    return doctorBoardCertifications;
  }

  public void setDoctorBoardCertifications(List<String> doctorBoardCertifications) {
    this.doctorBoardCertifications = doctorBoardCertifications;
  }

  /**
   * Same in-place null stripping as getDoctorFieldOfExpertise.
   */
  public List<String> getDoctorProfessionalMemberships() {
    if (doctorProfessionalMemberships != null) {
      doctorProfessionalMemberships.removeAll(Collections.singleton(null));
    }
    return doctorProfessionalMemberships;
  }

  public void setDoctorProfessionalMemberships(List<String> doctorProfessionalMemberships) {
    this.doctorProfessionalMemberships = doctorProfessionalMemberships;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public boolean isDefault() {
    return isDefault;
  }

  public void setIsDefault(boolean isDefault) {
    this.isDefault = isDefault;
  }

  public String getDemo() {
    return demo;
  }

  public void setDemo(String demo) {
    this.demo = demo;
  }

  /**
   * True only when demo is exactly "1". The blank check runs first, so a null demo returns false
   * rather than failing in equals. Values such as "0", "true" or " 1" all give false.
   */
  public boolean isDemo() {
    return !Strings.isBlank(demo) && demo.equals("1");
  }

  public AppConfig getAppConfig() {
    return appConfig;
  }

  public String getCarePlanId() {
    return carePlanId;
  }

  public void setCarePlanId(String carePlanId) {
    this.carePlanId = carePlanId;
  }

  public OnboardingUser getOnboardingUser() {
    return onboardingUser;
  }

  public void setOnboardingUser(OnboardingUser onboardingUser) {
    this.onboardingUser = onboardingUser;
  }

  public String getOnboardingIntroduction() {
    return onboardingIntroduction;
  }

  public void setOnboardingIntroduction(String onboardingIntroduction) {
    this.onboardingIntroduction = onboardingIntroduction;
  }

  /**
   * Builds a new, unsaved doctor with only the three name fields and the avatar set; the id stays
   * null and isDefault stays false.
   */
  public static Doctor getDefault() {
    Doctor defBrandingDoc = new Doctor();
    defBrandingDoc.setFirstName("OFW");
    defBrandingDoc.setLastName("Watch");
    defBrandingDoc.setDisplayName("OFW Watch");

    // The numeric launcher mipmap id is appended after the package name, forming an
    // android.resource URI that Android resolves to that resource.
    Uri avatarUri = Uri.parse("android.resource://com.pellenex.android.ofwwatch/" + R.mipmap.ic_launcher);
    defBrandingDoc.setAvatar(avatarUri.toString());
    return defBrandingDoc;
  }
}
