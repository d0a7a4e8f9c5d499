package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted;

/**
 * Sets only the presenter on a SurveyStartedFragment, writing mPresenter directly without any
 * check.
 */
public final class SurveyStartedFragment_MembersInjector {
  public static void setPresenter(SurveyStartedFragment instance,
      SurveyStartedContract.Presenter presenter) {
    instance.mPresenter = presenter;
  }
}
