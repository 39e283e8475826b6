/*
 * Shows short, centered toasts through one lazily built custom-layout Toast, so a new message
 * replaces the text of the same toast.
 */
package com.prideren.azl.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prideren.azl.R;
import com.prideren.azl.application.CarnetApplication;

public class ToastUtils {

	private static View toastView;
	private static TextView tv_toast;
	private static Toast toast = null;

	public static void showToast(String msg) {
		// The Toast and its view are built once with the application context. Later calls only
		// change the text and call show again.
		if (toast == null) {
			toast = new Toast(CarnetApplication.getInstance());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toastView = View.inflate(CarnetApplication.getInstance(), R.layout.layout_toast, null);
			tv_toast = toastView.findViewById(R.id.tv_toast);
			toast.setView(toastView);
		}
		tv_toast.setText(msg);
		toast.show();
	}
}
