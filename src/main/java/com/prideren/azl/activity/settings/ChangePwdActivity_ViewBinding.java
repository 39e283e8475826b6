/*
 * Fills ChangePwdActivity's six string fields from the app resources when ButterKnife binds the
 * activity, and binds no views. unbind only drops the reference to the activity and leaves the
 * strings set. A second call to unbind throws.
 */
package com.prideren.azl.activity.settings;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.prideren.azl.R;

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
    protected T target;

    @Deprecated
    @UiThread
    public ChangePwdActivity_ViewBinding(T target, View source) {
        // Only the view's context is needed, because every binding here is a string resource.
        this(target, source.getContext());
    }

    @UiThread
    public ChangePwdActivity_ViewBinding(T target, Context context) {
        this.target = target;

        Resources res = context.getResources();
        target.changge_pwd_success = res.getString(R.string.changge_pwd_success);
        target.oldpwd_wrong = res.getString(R.string.oldpwd_wrong);
        target.pwd_empty = res.getString(R.string.pwd_empty);
        target.pwd_unconstant = res.getString(R.string.pwd_unconstant);
        target.pwd_no_match_reg_exp = res.getString(R.string.pwd_no_match_reg_exp);
        target.saving = res.getString(R.string.saving);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
    }
}
