/*
 * Writes executors, presenter and event bus directly into a QuestionsFragment; each static method
 * sets exactly one field and checks nothing, so a repeated call simply replaces the earlier value.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions;

import org.greenrobot.eventbus.EventBus;

import executors.AppExecutors;

public final class QuestionsFragment_MembersInjector {
  public static void injectAppExecutors(QuestionsFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setPresenter(QuestionsFragment instance, QuestionsContract.Presenter presenter) {
    // Here the target field is presenter, not mPresenter as in the polls injector.
    instance.presenter = presenter;
  }

  public static void setEventBus(QuestionsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
