package com.prinonor.ievent_remastered.ui.main.webView;

import qa.c_2;

public final class WebViewFragment_Factory implements c_2<WebViewFragment> {
  /**
   * Creates a new fragment per call and injects nothing itself.
   */
  public static WebViewFragment newInstance() {
    return new WebViewFragment();
  }
}
