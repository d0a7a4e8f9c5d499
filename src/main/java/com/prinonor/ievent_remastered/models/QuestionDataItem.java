/*
 * Holds one question with its options and passes it through a Parcel; Poll and Survey carry lists
 * of these with writeTypedList and this CREATOR.
 */
package com.prinonor.ievent_remastered.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One question of a poll or survey. type is "mcqs", "multiChoice", "descriptive" or a range.
 */
public class QuestionDataItem implements Parcelable {
  private String questionId;
  private String question;
  private String type;
  private List<OptionsItem> options;

  public QuestionDataItem() {}

  /**
   * Reads in the order writeToParcel writes: questionId, question, type, then the option list
   * rebuilt through OptionsItem.CREATOR.
   */
  protected QuestionDataItem(Parcel in) {
    questionId = in.readString();
    question = in.readString();
    type = in.readString();
    // Gets null back when a null option list was written, so a question without options keeps null
    // rather than an empty list.
    options = in.createTypedArrayList(OptionsItem.CREATOR);
  }

  public String getQuestionId() { return questionId; }
  public void setQuestionId(String questionId) { this.questionId = questionId; }
  public String getQuestion() { return question; }
  public void setQuestion(String question) { this.question = question; }
  public String getType() { return type; }
  public void setType(String type) { this.type = type; }
  /**
   * Returns the stored list itself, so changing an option through it changes this question.
   */
  public List<OptionsItem> getOptions() { return options; }
  public void setOptions(List<OptionsItem> options) { this.options = options; }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(questionId);
    dest.writeString(question);
    dest.writeString(type);
    dest.writeTypedList(options);
  }

  @Override
  public int describeContents() { return 0; }

  public static final Creator<QuestionDataItem> CREATOR = new Creator<QuestionDataItem>() {
    @Override
    public QuestionDataItem createFromParcel(Parcel in) { return new QuestionDataItem(in); }

    @Override
    public QuestionDataItem[] newArray(int size) { return new QuestionDataItem[size]; }
  };
}
