/*
 * A DoctorLocation that also carries an office name. Its constructor copies the location fields
 * from an existing DoctorLocation one at a time, so a field added to DoctorLocation is not carried
 * over unless a line is added here.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.pellenex.android.ofwwatch.util.Strings;

public class DoctorOffice extends DoctorLocation {
  private String officeName;

  public DoctorOffice(String officeName, DoctorLocation loc) {
    this.officeName = officeName;
    setId(loc.getId());
    setPracticeId(loc.getPracticeId());
    setHome(loc.getHome());
    setStreet(loc.getStreet());
    setCity(loc.getCity());
    setState(loc.getState());
    setZip(loc.getZip());
    setCountry(loc.getCountry());
    setLatitude(loc.getLatitude());
    setLongitude(loc.getLongitude());
    setContactNumbers(loc.getContactNumbers());
    setOfficeHours(loc.getOfficeHours());
    setIsDoctorsLocation(loc.isDoctorsLocation());
    setEmails(loc.getEmails());
  }

  public String getOfficeName() {
    return officeName;
  }

  public void setOfficeName(String officeName) {
    this.officeName = officeName;
  }

  /**
   * Puts street, home, and city plus state on separate lines, then adds zip and country after a
   * comma; null parts become empty. For example, street "1 Main", home null, city "Springfield",
   * state "IL", zip "62701" and country "US" give "1 Main\n\nSpringfield IL, 62701\nUS". When
   * Strings.isBlank judges the first part blank, only zip and country remain, and trim strips the
   * outer whitespace.
   */
  public String getCompleteAddress() {
    String addressFirstPart = Strings.valueOrDefault(getStreet(), "")
        + "\n" + Strings.valueOrDefault(getHome(), "")
        + "\n" + Strings.valueOrDefault(getCity(), "")
        + " " + Strings.valueOrDefault(getState(), "");
    String addressSecPart = Strings.valueOrDefault(getZip(), "")
        + "\n" + Strings.valueOrDefault(getCountry(), "");
    String completeAddress = Strings.isBlank(addressFirstPart) ? addressSecPart : addressFirstPart + ", " + addressSecPart;
    completeAddress = completeAddress.trim();
    return completeAddress;
  }
}
