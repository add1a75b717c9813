/*
 * A row in the PhotoData table that ties a care-plan photo to a position within a care plan and
 * tracks how often it is used. The ORM ignores the CarePlanPhoto object itself, so a JSON copy is
 * kept in _photo instead. Call prepareToDatabase before saving, to build the row id and serialize
 * photo. Call prepareFromDatabase after loading, to rebuild photo from that text. Skipping either
 * step leaves photo and _photo out of step.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.Gson;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import timber.log.Timber;

@Table(name = "PhotoData")
public class PhotoData {

  /**
   * The unique _ID column may be null until prepareToDatabase fills it from generateId.
   */
  @Column(name = "_ID", notNull = false, unique = true)
  private String _id;
  private String photoId;
  private String carePlanId;
  private String dataType;
  private String itemType;
  private int position;
  private int useCounter;
  private String lastUsed;
  @Ignore
  private CarePlanPhoto photo;
  /**
   * A JSON copy of photo that is stored in the table; only the two prepare methods read or write
   * it.
   */
  private String _photo;

  public String getId() {
    return _id;
  }

  public void setId(String id) {
    this._id = id;
  }

  public String getPhotoId() {
    return photoId;
  }

  public void setPhotoId(String photoId) {
    this.photoId = photoId;
  }

  public String getCarePlanId() {
    return carePlanId;
  }

  public void setCarePlanId(String carePlanId) {
    this.carePlanId = carePlanId;
  }

  public String getDataType() {
    return dataType;
  }

  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  public String getItemType() {
    return itemType;
  }

  public void setItemType(String itemType) {
    this.itemType = itemType;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public int getUseCounter() {
    return useCounter;
  }

  public void setUseCounter(int useCounter) {
    this.useCounter = useCounter;
  }

  public String getLastUsed() {
    return lastUsed;
  }

  public void setLastUsed(String lastUsed) {
    this.lastUsed = lastUsed;
  }

  public CarePlanPhoto getPhoto() {
    return photo;
  }

  public void setPhoto(CarePlanPhoto photo) {
    this.photo = photo;
  }

  /**
   * A composite key; for example, care plan c1, photo p7 at position 2 gives c1_p7_2, and null ids
   * appear as the text null.
   */
  private String generateId() {
    return getCarePlanId() + "_" + getPhotoId() + "_" + getPosition();
  }

  /**
   * Sets _id from the current carePlanId, photoId and position, so changing any of them before a
   * save changes the row key. A null photo serializes to the JSON text null. A failure is only
   * logged, and _photo keeps its previous value.
   */
  public void prepareToDatabase() {
    Gson gson = new Gson();
    setId(generateId());
    try {
      this._photo = gson.toJson(photo);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing _photo");
    }
  }

  /**
   * Replaces photo with a new object parsed from _photo, and a null _photo gives a null photo. A
   * parse failure is only logged, and photo keeps its prior value.
   */
  public void prepareFromDatabase() {
    Gson gson = new Gson();
    try {
      this.photo = gson.fromJson(_photo, CarePlanPhoto.class);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing photo");
    }
  }
}
