/*
 * Room entity holding one hotel per event, keyed by event_id. The Hotel field is stored as JSON
 * through Converters. event_id starts as empty text, so a new instance already has a non-null key.
 */
package com.prinonor.ievent_remastered.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The event hotel; one row per event.
 */
@Entity(tableName = "HotelInfoResponse")
public class HotelInfoResponse {
  private Hotel hotel;
  @PrimaryKey
  @NonNull
  @ColumnInfo(name = "event_id")
  private String event_id = "";

  public Hotel getHotel() { return hotel; }
  public void setHotel(Hotel hotel) { this.hotel = hotel; }
  @NonNull
  public String getEvent_id() { return event_id; }
  public void setEvent_id(@NonNull String event_id) { this.event_id = event_id; }
}
