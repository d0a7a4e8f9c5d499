package com.prinonor.ievent_remastered.models;

import androidx.annotation.Nullable;
import java.util.List;

/**
 * The body that submits answers to a poll (pollId) or a survey (surveyId): the current answer,
 * the answers stored so far (questionsToSubmit), and who answers (aId for an attendee, uId for
 * the device). status is null until the last question is answered, then "pending".
 */
public class SubmitAnswerHelper {
  private String pollId;
  private String surveyId;
  private String questionId;
  private List<String> answerIds;
  private String text;
  private String status;
  private String uId;
  private String aId;
  private int currentQuesIndex;
  private List<QuestionsItem> questionsToSubmit;

  public String getPollId() { return pollId; }
  public void setPollId(String pollId) { this.pollId = pollId; }
  public String getSurveyId() { return surveyId; }
  public void setSurveyId(String surveyId) { this.surveyId = surveyId; }
  public String getQuestionId() { return questionId; }
  public void setQuestionId(String questionId) { this.questionId = questionId; }
  public List<String> getAnswerIds() { return answerIds; }
  public void setAnswerIds(List<String> answerIds) { this.answerIds = answerIds; }
  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  @Nullable
  public String getStatus() { return status; }
  public void setStatus(String status) { this.status = status; }
  public String getUId() { return uId; }
  public void setUId(String uId) { this.uId = uId; }
  public String getAId() { return aId; }
  public void setAId(String aId) { this.aId = aId; }
  public int getCurrentQuesIndex() { return currentQuesIndex; }
  public void setCurrentQuesIndex(int currentQuesIndex) { this.currentQuesIndex = currentQuesIndex; }
  public List<QuestionsItem> getQuestionsToSubmit() { return questionsToSubmit; }
  public void setQuestionsToSubmit(List<QuestionsItem> questionsToSubmit) { this.questionsToSubmit = questionsToSubmit; }
}
