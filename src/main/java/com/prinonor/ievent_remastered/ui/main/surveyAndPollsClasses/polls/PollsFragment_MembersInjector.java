/*
 * Writes dependencies straight into a PollsFragment's fields, one argument per static method and
 * no null check, so the calls may come in any order and a repeated call overwrites the earlier
 * value.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls;

import org.greenrobot.eventbus.EventBus;

import executors.AppExecutors;

public final class PollsFragment_MembersInjector {
  public static void injectAppExecutors(PollsFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void setPresenter(PollsFragment instance, PollsContract.Presenter presenter) {
    // The presenter field on PollsFragment is named mPresenter.
    instance.mPresenter = presenter;
  }

  public static void setEventBus(PollsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
