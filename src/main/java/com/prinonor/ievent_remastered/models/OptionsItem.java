package com.prinonor.ievent_remastered.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer option of a question. option is its label; type is copied from the question, and
 * isOptionChecked and answerText hold what the user chose or typed.
 */
public class OptionsItem implements Parcelable {
  private String id;
  private String option;
  private String type;
  private boolean isOptionChecked;
  private String answerText;

  public OptionsItem() {}

  protected OptionsItem(Parcel in) {
    id = in.readString();
    option = in.readString();
    type = in.readString();
    isOptionChecked = in.readByte() != 0;
    answerText = in.readString();
  }

  /** A field-by-field copy, so a list item can be changed without touching the original. */
  public OptionsItem copy() {
    OptionsItem item = new OptionsItem();
    item.id = id;
    item.option = option;
    item.type = type;
    item.isOptionChecked = isOptionChecked;
    item.answerText = answerText;
    return item;
  }

  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public String getOption() { return option; }
  public void setOption(String option) { this.option = option; }
  public String getType() { return type; }
  public void setType(String type) { this.type = type; }
  public boolean isOptionChecked() { return isOptionChecked; }
  public void setOptionChecked(boolean optionChecked) { isOptionChecked = optionChecked; }
  public String getAnswerText() { return answerText; }
  public void setAnswerText(String answerText) { this.answerText = answerText; }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(option);
    dest.writeString(type);
    dest.writeByte((byte) (isOptionChecked ? 1 : 0));
    dest.writeString(answerText);
  }

  @Override
  public int describeContents() { return 0; }

  public static final Creator<OptionsItem> CREATOR = new Creator<OptionsItem>() {
    @Override
    public OptionsItem createFromParcel(Parcel in) { return new OptionsItem(in); }

    @Override
    public OptionsItem[] newArray(int size) { return new OptionsItem[size]; }
  };
}
