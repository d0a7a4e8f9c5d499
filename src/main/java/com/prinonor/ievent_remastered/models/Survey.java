/*
 * Holds a survey as a Room row keyed by surveyId, with its cover content, presenter, questions and
 * pending answers. It is Parcelable: writeToParcel and the protected constructor move every field
 * through a Parcel in one fixed order, which must stay identical on both sides. Nested questions,
 * pending answers and the presenter travel through the Parcel code of QuestionDataItem,
 * QuestionsItem and PresentedBy. Unlike Poll, it has no pollCode or unlock flag and no copy
 * method.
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
 * A survey with its cover page and questions. While answers are given, surveyStatus is "pending"
 * and questionsToSubmit holds the answers not yet sent.
 */
@Entity(tableName = "Survey")
public class Survey implements Parcelable {
  private String startSurvey;
  private String refId;
  private String surveyFormLogo;
  private String coverScreenContent;
  private String title;
  private String startType;
  private String surveyType;
  private List<QuestionDataItem> questionData;
  private PresentedBy presentedBy;
  private String startTime;
  /**
   * Room key; the empty-string default gives an instance from the no-argument constructor a
   * non-null key before the real id is set.
   */
  @PrimaryKey
  @NonNull
  private String surveyId = "";
  private String eventId;
  private String resultCode;
  private String startDate;
  private Boolean isAnyQuestionSkip;
  private ArrayList<QuestionsItem> questionsToSubmit;
  /**
   * Defaults to an empty string so getSurveyStatus and getUniqueId return non-null values even
   * before they are set.
   */
  @NonNull
  private String surveyStatus = "";
  @NonNull
  private String uniqueId = "";

  public Survey() {}

  /**
   * Reads fields in the exact order writeToParcel writes them; a field added to one side but not
   * the other shifts every later read.
   */
  protected Survey(Parcel in) {
    startSurvey = in.readString();
    refId = in.readString();
    surveyFormLogo = in.readString();
    coverScreenContent = in.readString();
    title = in.readString();
    startType = in.readString();
    surveyType = in.readString();
    questionData = in.createTypedArrayList(QuestionDataItem.CREATOR);
    // readParcelable reads the class name written by writeParcelable and rebuilds the object with
    // this class loader, returning null if null was written.
    presentedBy = in.readParcelable(PresentedBy.class.getClassLoader());
    startTime = in.readString();
    surveyId = in.readString();
    eventId = in.readString();
    resultCode = in.readString();
    startDate = in.readString();
    isAnyQuestionSkip = (Boolean) in.readValue(Boolean.class.getClassLoader());
    // Null lists come back as null, not empty, because writeTypedList marks a null list and
    // createTypedArrayList returns null for it.
    questionsToSubmit = in.createTypedArrayList(QuestionsItem.CREATOR);
    surveyStatus = in.readString();
    uniqueId = in.readString();
  }

  /**
   * flags is passed on to writeParcelable for the presenter; the other fields are written without
   * it.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(startSurvey);
    dest.writeString(refId);
    dest.writeString(surveyFormLogo);
    dest.writeString(coverScreenContent);
    dest.writeString(title);
    dest.writeString(startType);
    dest.writeString(surveyType);
    dest.writeTypedList(questionData);
    dest.writeParcelable(presentedBy, flags);
    dest.writeString(startTime);
    dest.writeString(surveyId);
    dest.writeString(eventId);
    dest.writeString(resultCode);
    dest.writeString(startDate);
    // writeValue keeps null apart from false, so the skip flag can stay unset.
    dest.writeValue(isAnyQuestionSkip);
    dest.writeTypedList(questionsToSubmit);
    dest.writeString(surveyStatus);
    dest.writeString(uniqueId);
  }

  @Override
  public int describeContents() { return 0; }

  public static final Creator<Survey> CREATOR = new Creator<Survey>() {
    @Override
    public Survey createFromParcel(Parcel in) { return new Survey(in); }

    @Override
    public Survey[] newArray(int size) { return new Survey[size]; }
  };

  public String getStartSurvey() { return startSurvey; }
  public void setStartSurvey(String startSurvey) { this.startSurvey = startSurvey; }
  public String getRefId() { return refId; }
  public void setRefId(String refId) { this.refId = refId; }
  public String getSurveyFormLogo() { return surveyFormLogo; }
  public void setSurveyFormLogo(String surveyFormLogo) { this.surveyFormLogo = surveyFormLogo; }
  public String getCoverScreenContent() { return coverScreenContent; }
  public void setCoverScreenContent(String coverScreenContent) { this.coverScreenContent = coverScreenContent; }
  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title; }
  public String getStartType() { return startType; }
  public void setStartType(String startType) { this.startType = startType; }
  public String getSurveyType() { return surveyType; }
  public void setSurveyType(String surveyType) { this.surveyType = surveyType; }
  public List<QuestionDataItem> getQuestionData() { return questionData; }
  public void setQuestionData(List<QuestionDataItem> questionData) { this.questionData = questionData; }
  public PresentedBy getPresentedBy() { return presentedBy; }
  public void setPresentedBy(PresentedBy presentedBy) { this.presentedBy = presentedBy; }
  public String getStartTime() { return startTime; }
  public void setStartTime(String startTime) { this.startTime = startTime; }
  @NonNull
  public String getSurveyId() { return surveyId; }
  public void setSurveyId(@NonNull String surveyId) { this.surveyId = surveyId; }
  public String getEventId() { return eventId; }
  public void setEventId(String eventId) { this.eventId = eventId; }
  public String getResultCode() { return resultCode; }
  public void setResultCode(String resultCode) { this.resultCode = resultCode; }
  public String getStartDate() { return startDate; }
  public void setStartDate(String startDate) { this.startDate = startDate; }
  public Boolean getAnyQuestionSkip() { return isAnyQuestionSkip; }
  public void setAnyQuestionSkip(Boolean anyQuestionSkip) { isAnyQuestionSkip = anyQuestionSkip; }
  /**
   * Returns the stored list itself, so changes through it change this survey.
   */
  public ArrayList<QuestionsItem> getQuestionsToSubmit() { return questionsToSubmit; }
  public void setQuestionsToSubmit(ArrayList<QuestionsItem> questionsToSubmit) { this.questionsToSubmit = questionsToSubmit; }
  @NonNull
  public String getSurveyStatus() { return surveyStatus; }
  public void setSurveyStatus(@NonNull String surveyStatus) { this.surveyStatus = surveyStatus; }
  @NonNull
  public String getUniqueId() { return uniqueId; }
  public void setUniqueId(@NonNull String uniqueId) { this.uniqueId = uniqueId; }
}
