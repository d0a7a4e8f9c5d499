package com.prinonor.ievent_remastered.ui.main.webView;

import org.greenrobot.eventbus.EventBus;

/**
 * Assigns the presenter and event bus into a WebViewFragment's fields directly; neither method
 * checks for null, and either may be called first.
 */
public final class WebViewFragment_MembersInjector {
  public static void setPresenter(WebViewFragment instance, WebViewContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void setEventBus(WebViewFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
