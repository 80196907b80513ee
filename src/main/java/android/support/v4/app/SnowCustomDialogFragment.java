package android.support.v4.app;

import android.content.Context;
import android.content.DialogInterface;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * The app's DialogFragment base. Like a Dagger support fragment it is injected in onAttach and
 * injects its child fragments. It lives in the support package so that the showAllowingStateLoss
 * methods can set the DialogFragment's package-private show state and commit allowing state loss.
 */
public abstract class SnowCustomDialogFragment extends DialogFragment implements HasSupportFragmentInjector {

    public interface OnDismissListener {
        void onClose(DialogInterface dialog);
    }

    @Inject
    DispatchingAndroidInjector<Fragment> childFragmentInjector;

    protected OnDismissListener closeListener;

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return childFragmentInjector;
    }

    /**
     * Called with the dialog each time it is dismissed; a subclass may also call it when a close
     * is requested.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.closeListener = listener;
    }

    /**
     * Hook for a close request such as a background tap. A subclass that closes the dialog
     * itself (for example with an exit animation) returns true; this base does nothing.
     */
    protected boolean onCloseRequested() {
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (closeListener != null) {
            closeListener.onClose(dialog);
        }
    }

    /**
     * Shows the dialog in the given fragment manager, or, when it has a target fragment, in the
     * target's own manager: a target must belong to the manager that holds the dialog.
     */
    public void showDialog(FragmentManager manager, String tag) {
        Fragment target = getTargetFragment();
        show(target != null ? target.getFragmentManager() : manager, tag);
    }

    /**
     * Adds the dialog with the given transaction, as show does, but commits allowing state loss.
     * Returns the back stack id of the commit.
     */
    public int showAllowingStateLoss(FragmentTransaction transaction, String tag) {
        mDismissed = false;
        mShownByMe = true;
        transaction.add(this, tag);
        mViewDestroyed = false;
        mBackStackId = transaction.commitAllowingStateLoss();
        return mBackStackId;
    }

    /**
     * Shows the dialog in the fragment manager, committing allowing state loss.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        showAllowingStateLoss(manager.beginTransaction(), tag);
    }
}
