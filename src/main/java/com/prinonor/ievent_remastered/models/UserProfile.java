/*
 * Stores the user profile as a single Room row keyed by id; every member is a plain field with a
 * getter and a setter.
 */
package com.prinonor.ievent_remastered.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in user: the LinkedIn profile (id, names, picture, e-mail) and, once the e-mail is
 * matched to an attendee, attendeeId and attendeeStatus (an {@link AttendeeStatus} value).
 */
@Entity(tableName = "UserProfile")
public class UserProfile {
  /**
   * localizedLastName and localizedFirstName are plain strings kept beside the LocalizedName
   * fields lastName and firstName.
   */
  private String localizedLastName;
  private LocalizedName lastName;
  private LocalizedName firstName;
  private ProfilePicture profilePicture;
  /**
   * Room key; the empty-string default keeps it non-null for an object built with the implicit
   * no-argument constructor before setId runs.
   */
  @PrimaryKey
  @NonNull
  private String id = "";
  private String email;
  private String localizedFirstName;
  /**
   * Null until set; held as a plain String, so any value is accepted.
   */
  private String attendeeStatus;
  /**
   * A primitive int, so before setAttendeeId runs it reads as 0, not null.
   */
  private int attendeeId;

  public String getLocalizedLastName() { return localizedLastName; }
  public void setLocalizedLastName(String localizedLastName) { this.localizedLastName = localizedLastName; }
  public LocalizedName getLastName() { return lastName; }
  public void setLastName(LocalizedName lastName) { this.lastName = lastName; }
  public LocalizedName getFirstName() { return firstName; }
  public void setFirstName(LocalizedName firstName) { this.firstName = firstName; }
  public ProfilePicture getProfilePicture() { return profilePicture; }
  public void setProfilePicture(ProfilePicture profilePicture) { this.profilePicture = profilePicture; }
  @NonNull
  public String getId() { return id; }
  public void setId(@NonNull String id) { this.id = id; }
  public String getEmail() { return email; }
  public void setEmail(String email) { this.email = email; }
  public String getLocalizedFirstName() { return localizedFirstName; }
  public void setLocalizedFirstName(String localizedFirstName) { this.localizedFirstName = localizedFirstName; }
  public String getAttendeeStatus() { return attendeeStatus; }
  public void setAttendeeStatus(String attendeeStatus) { this.attendeeStatus = attendeeStatus; }
  public int getAttendeeId() { return attendeeId; }
  public void setAttendeeId(int attendeeId) { this.attendeeId = attendeeId; }
}
