package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey;

import org.greenrobot.eventbus.EventBus;

import executors.AppExecutors;

/**
 * Fields are assigned directly, so renaming or privatizing appExecutors, mPresenter or eventBus
 * breaks this class.
 */
public final class SurveyFragment_MembersInjector {
  public static void injectAppExecutors(SurveyFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setPresenter(SurveyFragment instance, SurveyContract.Presenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void setEventBus(SurveyFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
