/*
 * A non-cancelable, centered loading dialog whose style, layout and view ids are looked up by name
 * through Resource. createDialog builds the instance and keeps it in a static field. Whenever the
 * dialog's window gains or loses focus, it starts the frame animation on the loadingImageView
 * background. setMessage writes text into id_tv_loadingmsg when that view exists, and setters
 * return this so calls can be chained.
 */
package com.qualatec.twgame.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class TwgameProgressDialog extends Dialog {

	private Context context = null;
	/**
	 * Holds the most recently created dialog.
	 */
	private static TwgameProgressDialog customProgressDialog = null;

	public TwgameProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public TwgameProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Each call replaces the static instance.
	 */
	public static TwgameProgressDialog createDialog(Context context) {
		customProgressDialog = new TwgameProgressDialog(context, Resource
				.getStyle(context, "CustomProgressDialog"));
		customProgressDialog.setContentView(Resource.getLayout(context,
				"game_progressdialog"));
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		customProgressDialog.setCancelable(false);
		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Nothing is animated until createDialog has run at least once.
		if (customProgressDialog == null) {
			return;
		}

		ImageView imageView = (ImageView) findViewById(Resource.getId(context,"loadingImageView"));
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}

	public TwgameProgressDialog setTitile(String strTitle) {
		return this;
	}

	public TwgameProgressDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) findViewById(Resource.getId(context,"id_tv_loadingmsg"));
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return this;
	}
}
