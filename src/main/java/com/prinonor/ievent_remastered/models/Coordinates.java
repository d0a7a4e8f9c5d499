/*
 * Holds a map location as latitude and longitude text, kept as received and not parsed into
 * numbers.
 */
package com.prinonor.ievent_remastered.models;

public class Coordinates {
  private String latitude;
  private String longitude;

  public String getLatitude() { return latitude; }
  public void setLatitude(String latitude) { this.latitude = latitude; }
  public String getLongitude() { return longitude; }
  public void setLongitude(String longitude) { this.longitude = longitude; }
}
