/*
 * Wraps QuitGameDialog in a support DialogFragment. The game sets the callback first, and
 * onCreateDialog passes it on to the dialog. show then either adds a new fragment or shows again
 * the dialog this fragment already built.
 */
package com.qualatec.game.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.qualatec.game.listener.TwQuitGameCallback;

/**
 * 退出游戏: a QuitGameDialog, with the stored screen ads, in a support DialogFragment.
 */
public class QuitGameFragment extends DialogFragment {
	private TwQuitGameCallback quitGameCallback;

	/** The dialog shows the stored screen ads, so the adpid picks nothing more. */
	public static QuitGameFragment getInstance(String adpid) {
		return new QuitGameFragment();
	}

	/**
	 * Call this before showing: onCreateDialog copies the value into the dialog, and a later call
	 * does not reach a dialog that already exists.
	 */
	public void setQuitGameCallback(TwQuitGameCallback quitGameCallback) {
		this.quitGameCallback = quitGameCallback;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Like the dialog alone: only its buttons close it.
		setCancelable(false);
		QuitGameDialog dialog = new QuitGameDialog(getActivity());
		dialog.setQuitGameCallback(quitGameCallback);
		return dialog;
	}

	/**
	 * Shows a new fragment, or when isNew is false the dialog this one already shows.
	 */
	public void show(boolean isNew, FragmentManager manager, String tag) {
		// With no dialog built yet there is nothing to show again, so even isNew false goes
		// through the fragment transaction.
		if (isNew || getDialog() == null) {
			super.show(manager, tag);
		} else {
			getDialog().show();
		}
	}
}
