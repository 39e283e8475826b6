/*
 * Connects a GraphLineFragment to its view tree. The constructor finds each required view by id,
 * casts it to the field type and stores it in the fragment, then fills the string fields from
 * resources. unbind clears only the view fields and the target reference, so calling it a second
 * time throws.
 */
package com.prideren.azl.fragment;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;
import com.prideren.azl.view.charts.GridLineChartView;

public class GraphLineFragment_ViewBinding<T extends GraphLineFragment> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread, with source being the view tree that holds these ids; each lookup's
   * quoted field name is the text used in the error raised when a view is missing.
   */
  @UiThread
  public GraphLineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvEnergyGraphLineMile = Utils.findRequiredViewAsType(source, R.id.tv_energy_graph_line_mile, "field 'tvEnergyGraphLineMile'", TextView.class);
    target.chartviewGraphLine = Utils.findRequiredViewAsType(source, R.id.chartview_graph_line, "field 'chartviewGraphLine'", GridLineChartView.class);
    target.rl_graph_line = Utils.findRequiredViewAsType(source, R.id.rl_graph_line, "field 'rl_graph_line'", RelativeLayout.class);
    target.tv_energy_mile_100 = Utils.findRequiredViewAsType(source, R.id.tv_energy_mile_100, "field 'tv_energy_mile_100'", TextView.class);
    target.rl_loading_pic = Utils.findRequiredViewAsType(source, R.id.rl_loading_pic, "field 'rl_loading_pic'", RelativeLayout.class);
    target.ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.iv_load_failed, "field 'ivLoadFailed'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", RelativeLayout.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);

    // The strings are read once, at bind time, from the source view's resources, so they follow
    // the configuration in effect at that moment.
    Resources res = source.getResources();
    target.loading_txt = res.getString(R.string.loading_txt);
    target.load_failed_txt = res.getString(R.string.load_failed_txt);
    target.has_no_data = res.getString(R.string.has_no_data);
    target.oil_consu_100 = res.getString(R.string.oil_consu_100);
    target.gas_consu_100 = res.getString(R.string.gas_consu_100);
    target.elec_consu_100 = res.getString(R.string.elec_consu_100);
    target.total_mile = res.getString(R.string.total_mile);
  }

  /**
   * Overrides must call super. The string fields keep their values after unbind; only the view
   * references are set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEnergyGraphLineMile = null;
    target.chartviewGraphLine = null;
    target.rl_graph_line = null;
    target.tv_energy_mile_100 = null;
    target.rl_loading_pic = null;
    target.ivLoadFailed = null;
    target.tvLoading = null;
    target.llLoad = null;
    target.rl_loading = null;

    this.target = null;
  }
}
