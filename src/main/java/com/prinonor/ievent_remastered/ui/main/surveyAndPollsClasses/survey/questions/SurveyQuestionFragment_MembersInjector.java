/*
 * Sets the executors and presenter on a SurveyQuestionFragment by direct field assignment; it
 * offers no event bus setter, unlike the polls injectors.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions;

import executors.AppExecutors;

public final class SurveyQuestionFragment_MembersInjector {
  public static void injectAppExecutors(SurveyQuestionFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setPresenter(SurveyQuestionFragment instance,
      SurveyQuestionContract.Presenter presenter) {
    instance.mPresenter = presenter;
  }
}
