package com.prinonor.ievent_remastered.ui.main.welcome;

/**
 * Writes the given presenter into WelcomeFragment's mPresenter field directly.
 */
public final class WelcomeFragment_MembersInjector {
  public static void setPresenter(WelcomeFragment instance, WelcomeContract.Presenter presenter) {
    instance.mPresenter = presenter;
  }
}
