/*
 * Holds a poll as a Room row keyed by pollId, together with its question list and pending answers.
 * It is Parcelable: writeToParcel and the protected constructor move every field through a Parcel
 * in one fixed order, and copy uses that same round trip to build an independent duplicate. The
 * nested lists go through QuestionDataItem.CREATOR and QuestionsItem.CREATOR, so those types must
 * keep their own write and read orders in step as well.
 */
package com.prinonor.ievent_remastered.models;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.ArrayList;
import java.util.List;

/**
 * A poll with its questions. A poll with pollCode is locked until unlock is true. While answers
 * are given, pollStatus is "pending" and questionsToSubmit holds the answers not yet sent.
 */
@Entity(tableName = "Poll")
public class Poll implements Parcelable {
  private String startPoll;
  private String startDatetime;
  private String pollCode;
  private String sessionId;
  private String title;
  private List<QuestionDataItem> questionData;
  private String duration;
  private String startTime;
  private String adId;
  private String eventId;
  /**
   * Room key; the empty-string default gives a poll built with the no-argument constructor a
   * non-null key before the real id is set.
   */
  @PrimaryKey
  @NonNull
  private String pollId = "";
  private String canParticipate;
  private String resultCode;
  private String notificationMsg;
  private Boolean isAnyQuestionSkip;
  private Boolean unlock;
  private ArrayList<QuestionsItem> questionsToSubmit;
  /**
   * Defaults to empty rather than null, so the non-null getters hold even before a status or
   * unique id is set.
   */
  @NonNull
  private String pollStatus = "";
  @NonNull
  private String uniqueId = "";

  public Poll() {}

  /**
   * Must read exactly the fields writeToParcel writes, in the same order and with matching calls;
   * adding a field means adding it at the same position in both, or every later field is read from
   * the wrong bytes.
   */
  protected Poll(Parcel in) {
    startPoll = in.readString();
    startDatetime = in.readString();
    pollCode = in.readString();
    sessionId = in.readString();
    title = in.readString();
    // createTypedArrayList returns null when writeTypedList was given a null list, so a poll
    // without questions keeps null here instead of an empty list.
    questionData = in.createTypedArrayList(QuestionDataItem.CREATOR);
    duration = in.readString();
    startTime = in.readString();
    adId = in.readString();
    eventId = in.readString();
    pollId = in.readString();
    canParticipate = in.readString();
    resultCode = in.readString();
    notificationMsg = in.readString();
    // readValue keeps a null Boolean as null, so unset, false and true stay three distinct states
    // after the round trip.
    isAnyQuestionSkip = (Boolean) in.readValue(Boolean.class.getClassLoader());
    unlock = (Boolean) in.readValue(Boolean.class.getClassLoader());
    questionsToSubmit = in.createTypedArrayList(QuestionsItem.CREATOR);
    pollStatus = in.readString();
    uniqueId = in.readString();
  }

  /** A copy through a parcel, so the copy shares no list with this poll. */
  public Poll copy() {
    Parcel parcel = Parcel.obtain();
    try {
      writeToParcel(parcel, 0);
      // Rewinds to the start; writing left the position at the end, so reading without this would
      // find no data.
      parcel.setDataPosition(0);
      return new Poll(parcel);
    } finally {
      // Releases the pooled parcel even when reading throws.
      parcel.recycle();
    }
  }

  /**
   * Writes every field in the order the Parcel constructor reads them; Strings may be null, and
   * writeTypedList writes each question item through its own writeToParcel.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(startPoll);
    dest.writeString(startDatetime);
    dest.writeString(pollCode);
    dest.writeString(sessionId);
    dest.writeString(title);
    dest.writeTypedList(questionData);
    dest.writeString(duration);
    dest.writeString(startTime);
    dest.writeString(adId);
    dest.writeString(eventId);
    dest.writeString(pollId);
    dest.writeString(canParticipate);
    dest.writeString(resultCode);
    dest.writeString(notificationMsg);
    dest.writeValue(isAnyQuestionSkip);
    dest.writeValue(unlock);
    dest.writeTypedList(questionsToSubmit);
    dest.writeString(pollStatus);
    dest.writeString(uniqueId);
  }

  @Override
  public int describeContents() { return 0; }

  public static final Creator<Poll> CREATOR = new Creator<Poll>() {
    @Override
    public Poll createFromParcel(Parcel in) { return new Poll(in); }

    @Override
    public Poll[] newArray(int size) { return new Poll[size]; }
  };

  public String getStartPoll() { return startPoll; }
  public void setStartPoll(String startPoll) { this.startPoll = startPoll; }
  public String getStartDatetime() { return startDatetime; }
  public void setStartDatetime(String startDatetime) { this.startDatetime = startDatetime; }
  public String getPollCode() { return pollCode; }
  public void setPollCode(String pollCode) { this.pollCode = pollCode; }
  public String getSessionId() { return sessionId; }
  public void setSessionId(String sessionId) { this.sessionId = sessionId; }
  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title; }
  public List<QuestionDataItem> getQuestionData() { return questionData; }
  public void setQuestionData(List<QuestionDataItem> questionData) { this.questionData = questionData; }
  public String getDuration() { return duration; }
  public void setDuration(String duration) { this.duration = duration; }
  public String getStartTime() { return startTime; }
  public void setStartTime(String startTime) { this.startTime = startTime; }
  public String getAdId() { return adId; }
  public void setAdId(String adId) { this.adId = adId; }
  public String getEventId() { return eventId; }
  public void setEventId(String eventId) { this.eventId = eventId; }
  @NonNull
  public String getPollId() { return pollId; }
  public void setPollId(@NonNull String pollId) { this.pollId = pollId; }
  public String getCanParticipate() { return canParticipate; }
  public void setCanParticipate(String canParticipate) { this.canParticipate = canParticipate; }
  public String getResultCode() { return resultCode; }
  public void setResultCode(String resultCode) { this.resultCode = resultCode; }
  public String getNotificationMsg() { return notificationMsg; }
  public void setNotificationMsg(String notificationMsg) { this.notificationMsg = notificationMsg; }
  /**
   * Returns the boxed Boolean, so callers get null when the flag was never set and must not unbox
   * it directly.
   */
  public Boolean getAnyQuestionSkip() { return isAnyQuestionSkip; }
  public void setAnyQuestionSkip(Boolean anyQuestionSkip) { isAnyQuestionSkip = anyQuestionSkip; }
  public Boolean getUnlock() { return unlock; }
  public void setUnlock(Boolean unlock) { this.unlock = unlock; }
  /**
   * Returns the live list, not a copy; changes made through it change this poll, and copy() is the
   * way to get a separate list.
   */
  public ArrayList<QuestionsItem> getQuestionsToSubmit() { return questionsToSubmit; }
  public void setQuestionsToSubmit(ArrayList<QuestionsItem> questionsToSubmit) { this.questionsToSubmit = questionsToSubmit; }
  @NonNull
  public String getPollStatus() { return pollStatus; }
  public void setPollStatus(@NonNull String pollStatus) { this.pollStatus = pollStatus; }
  @NonNull
  public String getUniqueId() { return uniqueId; }
  public void setUniqueId(@NonNull String uniqueId) { this.uniqueId = uniqueId; }
}
