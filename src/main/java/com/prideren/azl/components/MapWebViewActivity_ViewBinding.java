/*
 * Binds the activity's WebView field to the view with id mapWebVIew when the constructor runs, and
 * clears that field in unbind. unbind works once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.prideren.azl.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class MapWebViewActivity_ViewBinding<T extends MapWebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MapWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.detailsWebView = Utils.findRequiredViewAsType(source, R.id.mapWebVIew, "field 'detailsWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailsWebView = null;

    this.target = null;
  }
}
