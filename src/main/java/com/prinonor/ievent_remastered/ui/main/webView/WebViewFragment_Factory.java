package com.prinonor.ievent_remastered.ui.main.webView;

import dagger.internal.Factory;

/**
 * Dagger factory whose get delegates to newInstance, so every call builds a fresh WebViewFragment
 * with no constructor dependencies.
 */
public final class WebViewFragment_Factory implements Factory<WebViewFragment> {
  @Override
  public WebViewFragment get() {
    return newInstance();
  }

  public static WebViewFragment newInstance() {
    return new WebViewFragment();
  }
}
