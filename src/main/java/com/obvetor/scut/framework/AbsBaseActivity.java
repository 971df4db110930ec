/*
 * Base activity for the app's screens: it hides the window title, wires a custom title bar that it
 * finds by resource id, and offers shared helpers for the soft keyboard, toasts, progress dialogs
 * and two dialog classes. All six toast helpers post to the UI thread and reuse one Toast
 * instance, so a new message replaces the one on screen instead of queuing behind it. The
 * progress-dialog methods share the single mProgressDialog field, so show and dismiss calls act on
 * whichever dialog was stored last. A background HandlerThread is created on first request and
 * quit in onDestroy.
 */
package com.obvetor.scut.framework;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.scut.R;
import com.obvetor.scut.common.util.helper.android.view.WindowManagerHelper;

public class AbsBaseActivity extends FragmentActivity
{

	private static final String TAG = AbsBaseActivity.class.getName();

	private ImageView leftbtn, rightbtnImg;
	private TextView title;
	protected Button rightbtn;
	/**
	 * Null until the first getWorkLooper call; onDestroy quits it.
	 */
	protected HandlerThread mWorker;

	protected ProgressDialog mProgressDialog;

	private RelativeLayout frame;
	/**
	 * Set only by InitTile. The ShowAlertDialog button listeners run their callbacks through it,
	 * so InitTile must run before a dialog is shown with non-null callbacks.
	 */
	private Activity activity;
	private Toast mToast;
	/**
	 * These three are passed to setGravity by the four toast methods that take no position
	 * arguments; nothing shown here assigns them, so they hold 0.
	 */
	private int mDefaultToastGravity;
	private int mDefaultToastXOffset;
	private int mDefaultToastYOffset;
	/**
	 * Holds the dialog from the latest ShowAlertDialog call. Its listeners read this field when
	 * clicked, so they dismiss whatever dialog it points to at that moment.
	 */
	private CustomAlertDialog builder;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before any content is set, so subclasses have to call
		// setContentView only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置为没有标题的模式
	}

	/**
	 * Looks up the title bar views in the given activity's layout, so call it after
	 * setContentView. Views missing from that layout become null, and setLeftVisible and
	 * setRightVisible then throw because they do not check for null.
	 */
	protected void InitTile(Activity activity)
	{
		this.activity = activity;
		frame = (RelativeLayout) activity.findViewById(R.id.app_title_frame);
		leftbtn = (ImageView) activity.findViewById(R.id.app_title_leftbtn);
		title = (TextView) activity.findViewById(R.id.app_title_title);
		rightbtn = (Button) activity.findViewById(R.id.app_title_rightbtn);
		rightbtnImg = (ImageView) activity.findViewById(R.id.app_title_rightbtn_image);
	}

	protected void setTitleText(String str)
	{
		if (title != null)
		{
			this.title.setText(str);
		}
	}

	protected void setLeftVisible(boolean isVisible)
	{
		if (!isVisible)
		{
			leftbtn.setVisibility(View.GONE);
		} else
		{
			leftbtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The thread is named after TAG and gets its priority from getWorkLooperThreadPriority.
	 * HandlerThread.getLooper waits until the started thread has prepared its looper, so callers
	 * get a usable Looper.
	 */
	public Looper getWorkLooper()
	{
		if (mWorker == null)
		{
			mWorker = new HandlerThread(TAG, getWorkLooperThreadPriority());
			mWorker.start();
		}
		return mWorker.getLooper();
	}

	/**
	 * Subclasses can override this to change the worker priority. It is read only once, when the
	 * thread is first created.
	 */
	protected int getWorkLooperThreadPriority()
	{
		return Process.THREAD_PRIORITY_BACKGROUND;
	}

	/**
	 * @param isVisible 是否显示
	 * @param rightName 右上角内容
	 * @param resid 右上角图片id
	 */
	protected void setRightVisible(boolean isVisible, String rightName, int resid)
	{
		if (!isVisible)
		{
			rightbtn.setVisibility(View.GONE);
			rightbtnImg.setVisibility(View.GONE);
		} else
		{
			// With both a name and a non-zero resid, the image block runs second and wins. For
			// example, ("Save", some drawable) sets the button text but leaves only the image
			// visible. With a null name and resid 0, visibility does not change.
			if (rightName != null)
			{
				rightbtnImg.setVisibility(View.GONE);
				rightbtn.setVisibility(View.VISIBLE);
				rightbtn.setText(rightName);
			}
			if (resid != 0)
			{
				rightbtnImg.setVisibility(View.VISIBLE);
				rightbtn.setVisibility(View.GONE);
				rightbtnImg.setImageResource(resid);
			}

		}
	}

	protected void setLeftOnClickListener(android.view.View.OnClickListener ocl)
	{
		if (leftbtn != null)
			leftbtn.setOnClickListener(ocl);
	}

	protected void setRightOnClickListener(android.view.View.OnClickListener ocl)
	{
		// Only rightbtn is null-checked, but both the text button and the image get the same
		// listener, so either one triggers it.
		if (rightbtn != null)
		{
			rightbtnImg.setOnClickListener(ocl);
			rightbtn.setOnClickListener(ocl);
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInput()
	{
		InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
		// With no focused view there is no window token to pass, so the keyboard is left as it is.
		// HIDE_NOT_ALWAYS keeps a keyboard that the user opened explicitly.
		if (this.getCurrentFocus() != null)
		{
			manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏
		}
	}

	public void showSoftInput()
	{
		// toggleSoftInput flips the current state, so calling this while the keyboard is showing
		// can close it.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// get input method
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	public void showToastLong(final int strResId)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// The Toast is built once from the application context with empty text. Later
				// calls only change its duration, gravity and text, so a fast second call replaces
				// the visible message.
				if (mToast == null)
				{
					mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
				}
				mToast.setDuration(Toast.LENGTH_LONG);
				mToast.setGravity(mDefaultToastGravity, mDefaultToastXOffset, mDefaultToastYOffset);
				mToast.setText(strResId);
				mToast.show();
			}
		});
	}

	public void showToastLong(final String msg)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (mToast == null)
				{
					mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
				}
				mToast.setDuration(Toast.LENGTH_LONG);
				mToast.setGravity(mDefaultToastGravity, mDefaultToastXOffset, mDefaultToastYOffset);
				mToast.setText(msg);
				mToast.show();
			}
		});
	}

	public void showToast(final int strResId)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (mToast == null)
				{
					mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
				}
				mToast.setDuration(Toast.LENGTH_SHORT);
				mToast.setGravity(mDefaultToastGravity, mDefaultToastXOffset, mDefaultToastYOffset);
				mToast.setText(strResId);
				mToast.show();
			}
		});
	}

	public void showToast(final CharSequence str)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (mToast == null)
				{
					mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
				}
				mToast.setDuration(Toast.LENGTH_SHORT);
				mToast.setGravity(mDefaultToastGravity, mDefaultToastXOffset, mDefaultToastYOffset);
				mToast.setText(str);
				mToast.show();
			}
		});
	}

	public void showToast(final int strResId, final int gravity, final int xOffset, final int yOffset)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (mToast == null)
				{
					mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
				}
				mToast.setDuration(Toast.LENGTH_SHORT);

				// An explicit position is stored on the shared Toast, and the next
				// default-position call sets it back to the default fields.
				mToast.setGravity(gravity, xOffset, yOffset);
				mToast.setText(strResId);
				mToast.show();
			}
		});
	}

	public void showToast(final CharSequence str, final int gravity, final int xOffset, final int yOffset)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (mToast == null)
				{
					mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
				}
				mToast.setDuration(Toast.LENGTH_SHORT);

				mToast.setGravity(gravity, xOffset, yOffset);
				mToast.setText(str);
				mToast.show();

			}
		});

	}

	/**
	 * The back key can cancel this dialog, but an outside touch cannot. If a dialog is already
	 * showing, its message is not updated: showProgressDialog("A") followed by ("B") still shows
	 * "A".
	 */
	public void showProgressDialog(String message)
	{
		if (mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);

			mProgressDialog.setMessage(message);
		}
		if (!mProgressDialog.isShowing())
		{
			// This is set again because showDialog may have left a dialog in the field that
			// outside touch can cancel.
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage(message);
			mProgressDialog.show();
		}
	}

	/**
	 * Closes any dialog still showing, then always creates a new one, which outside touch can
	 * cancel. The field now points to it, so the dismiss methods act on this dialog.
	 */
	public ProgressDialog showDialog(String message)
	{
		dismissProgressDialog();

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(true);
		mProgressDialog.setMessage(message);

		mProgressDialog.show();

		return mProgressDialog;
	}

	/**
	 * When nothing is showing, a fresh non-cancelable dialog replaces the stored one and is shown.
	 * If any stored dialog is already showing, whatever kind it is, it stays and keeps its old
	 * message.
	 */
	public void showCannotCancelProgressDialog(String message)
	{
		if (mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage(message);
		}
		if (!mProgressDialog.isShowing())
		{
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage(message);
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog()
	{
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	public void dismissDialog()
	{
		// Unlike dismissProgressDialog, this checks neither null nor visibility, so it needs a
		// dialog to have been created first or it throws.
		mProgressDialog.dismiss();
	}

	public boolean isProgressDialogShowing()
	{
		return mProgressDialog != null && mProgressDialog.isShowing();
	}

	@Override
	protected void onDestroy()
	{
		// quit stops the looper, so work still queued on getWorkLooper is dropped.
		if (mWorker != null)
		{
			mWorker.quit();
		}
		// The dialog is closed before super.onDestroy, while the activity's window still exists.
		if (isProgressDialogShowing())
		{
			dismissProgressDialog();
		}
		super.onDestroy();
	}

	/**
	 * The dialog is 90% of the display width; on a 1080 px wide display that is (int) 972.0 = 972.
	 * Each button dismisses the dialog and then posts its callback to the UI thread through the
	 * activity stored by InitTile.
	 */
	public void ShowAlertDialog(final String title, String msg, final Runnable OkRunnable, final Runnable CancelRunnable)
	{
		builder = new CustomAlertDialog(this);
		builder.setTitle(title);
		builder.setMessage(msg);
		WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
		lp.width = (int) (WindowManagerHelper.getDisplayWidth(this) * 0.9);
		builder.getWindow().setAttributes(lp);
		builder.SetOkOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (builder != null)
					builder.dismiss();
				if (OkRunnable != null)
					activity.runOnUiThread(OkRunnable);
			}
		});
		builder.SetOkCancelClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (builder != null)
					builder.dismiss();
				if (CancelRunnable != null)
					activity.runOnUiThread(CancelRunnable);
			}
		});
		builder.show();
	}

	/**
	 * An inner class, so each instance keeps a reference to the enclosing activity. Only the
	 * one-argument constructor inflates the layout. After the three-argument constructor the view
	 * fields stay null and the setters do nothing.
	 */
	public class CustomAlertDialog extends Dialog
	{

		private TextView MsgTextView, Title;

		private Button OK, Cancel;

		/**
		 * 设置文字
		 * 
		 * @param msg
		 */
		public void setMessage(String msg)
		{
			if (MsgTextView != null)
				this.MsgTextView.setText(msg);
		}

		public void setTitle(String msg)
		{
			if (MsgTextView != null)
				this.Title.setText(msg);
		}

		public CustomAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
		{
			super(context, cancelable, cancelListener);
		}

		public CustomAlertDialog(Context context)
		{
			super(context, R.style.Theme_ShareDialog);
			View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
			this.MsgTextView = (TextView) view.findViewById(R.id.Msg);
			this.Title = (TextView) view.findViewById(R.id.Title);
			this.OK = (Button) view.findViewById(R.id.OK);
			this.Cancel = (Button) view.findViewById(R.id.Cancel);
			setContentView(view);
		}

		/**
		 * 设置确定按钮的点击监听
		 * 
		 * @param listener
		 */
		public void SetOkOnClickListener(View.OnClickListener listener)
		{
			if (OK != null)
				OK.setOnClickListener(listener);
		}

		public void SetOkCancelClickListener(View.OnClickListener listener)
		{
			if (Cancel != null)
				Cancel.setOnClickListener(listener);
		}

	}

	/**
	 * A single-button version of the layout above. setTitle has no null check, so it needs the
	 * one-argument constructor, which finds the views.
	 */
	public class HintAlertDialog extends Dialog
	{

		private TextView HintTitle;

		private Button HintOK;

		public HintAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
		{
			super(context, cancelable, cancelListener);
		}

		/**
		 * The layout ids Title and OK match those used by CustomAlertDialog, but here they resolve
		 * inside alert_hint_dialog.
		 */
		public HintAlertDialog(Context context)
		{
			super(context, R.style.Theme_ShareDialog);
			View view = LayoutInflater.from(context).inflate(R.layout.alert_hint_dialog, null);
			this.HintTitle = (TextView) view.findViewById(R.id.Title);
			this.HintOK = (Button) view.findViewById(R.id.OK);
			setContentView(view);
		}

		public void setTitle(String msg)
		{

			this.HintTitle.setText(msg);
		}

		/**
		 * 设置确定按钮的点击监听
		 * 
		 * @param listener
		 */
		public void SetOkOnClickListener(View.OnClickListener listener)
		{
			if (HintOK != null)
				HintOK.setOnClickListener(listener);
		}
	}

	/**
	 * The dialog is returned without being shown, so the caller calls show. Its width is 60% of
	 * the display: 720 px gives 432. Outside touches do not cancel it, but the back key still can
	 * by Dialog's default.
	 */
	public Dialog createDialog(Context context, int layoutID)
	{
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(layoutID);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		int width = WindowManagerHelper.getDisplayWidth(context);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (width * 0.6);
		dialogWindow.setAttributes(lp);
		return dialog;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
