/*
 * Getter and setter bean that Gson fills from the hotel data. Converters turns it to and from JSON
 * for the HotelInfoResponse column, so each private field name becomes a JSON key.
 */
package com.prinonor.ievent_remastered.models;

import java.util.List;

/**
 * The hotel's contact details, its location and a description in headed parts.
 */
public class Hotel {
  private String name;
  /**
   * A single text, separate from the headed parts kept in description.
   */
  private String hotelDescription;
  private String address;
  private String phone;
  private String website;
  private String email;
  private List<HotelDescriptionItem> description;
  /**
   * Nests as its own JSON object inside the hotel's JSON.
   */
  private Coordinates coordinates;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getHotelDescription() { return hotelDescription; }
  public void setHotelDescription(String hotelDescription) { this.hotelDescription = hotelDescription; }
  public String getAddress() { return address; }
  public void setAddress(String address) { this.address = address; }
  public String getPhone() { return phone; }
  public void setPhone(String phone) { this.phone = phone; }
  public String getWebsite() { return website; }
  public void setWebsite(String website) { this.website = website; }
  public String getEmail() { return email; }
  public void setEmail(String email) { this.email = email; }
  public List<HotelDescriptionItem> getDescription() { return description; }
  public void setDescription(List<HotelDescriptionItem> description) { this.description = description; }
  public Coordinates getCoordinates() { return coordinates; }
  public void setCoordinates(Coordinates coordinates) { this.coordinates = coordinates; }
}
