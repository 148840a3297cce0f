/*
 * Ties a listener fragment to a dialog's lifetime. showFragment adds the listener fragment to a
 * fragment manager under a tag built from both objects and records that tag under "tag" in the
 * bundle g. onDismiss removes the fragment again while the recorded tag still matches.
 * findListener gives subclasses and their click handlers the fragment from k() when it is a
 * ResultListener of the wanted class. A non-null "tag" blocks a second add, and clearing it on
 * dismiss allows the next one.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

/**
 * Dialog that adds its listener fragment to the fragment manager when shown
 * and removes it again on dismiss.
 */
public class BaseListenerDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Returns null unless k() yields a ResultListener that is also an instance of clazz, so every
     * caller has to null-check the result.
     */
    public final androidx.fragment.app.Fragment findListener(Class clazz)
    {
        androidx.fragment.app.Fragment listenerFragment = k();
        if (ResultListener.class.isInstance(listenerFragment) && clazz.isInstance(listenerFragment))
        {
            return (androidx.fragment.app.Fragment)clazz.cast(listenerFragment);
        }
        return null;
    }

    public final void showFragment(ResultListener target, FragmentManager fragmentManager)
    {
        // Only Fragment implementations can be added to a fragment manager, so any other
        // ResultListener is rejected with a RuntimeException.
        if (!androidx.fragment.app.Fragment.class.isInstance(target))
        {
            throw new RuntimeException("ListenerはFragmentで実装する必要があります");
        }

        androidx.fragment.app.Fragment listenerFragment = (androidx.fragment.app.Fragment)target;

        N(listenerFragment);

        Bundle bundle = g;

        // A stored tag means this dialog has already added a listener, so repeat calls do nothing
        // until onDismiss clears it.
        if (listenerFragment.l() || bundle.getString("tag") != null) { return; }

        // Example: a MessageDialog with hash 1a2b and a listener of class Foo with hash 3c4d gives
        // "MessageDialog@1a2b/Foo@3c4d", so each dialog and listener pair gets its own tag.
        String tag = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + "/" + listenerFragment.getClass().getSimpleName() + "@" + Integer.toHexString(listenerFragment.hashCode());

        if (fragmentManager.A(tag) != null) { return; }

        BackStackRecord ops = new BackStackRecord(fragmentManager);
        // Container id 0 attaches the listener fragment without a view container.
        ops.doAddOp(0, listenerFragment, tag,  1);
        ops.d(true);
        // The tag is recorded only after the op is built, and onDismiss later matches against this
        // value.
        bundle.putString("tag", tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        // Removal runs only if the tag stored in g is non-null and equals the fragment's y_3
        // ignoring case, the activity is alive and the manager still finds the tag;
        // TagCleanupFragment.t() uses the same checks.
        if (!(ResultListener.class.isInstance(k()))) { return; }

        androidx.fragment.app.Fragment targetFragment = k();
        Bundle bundle = g;

        String tag = bundle.getString("tag");

        if (!(targetFragment.l()) ||  tag == null || !(tag.equalsIgnoreCase(targetFragment.y_3))) { return; }

        androidx.fragment.app.FragmentActivity activity = f();

        if (activity == null || activity.isFinishing()) { return; }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        if (fragmentManager.A(tag) == null) { return; }

        BackStackRecord ops = new BackStackRecord(fragmentManager);
        ops.l(targetFragment);
        ops.d(true);
        // Clearing the tag lets a later showFragment add the listener again.
        bundle.putString("tag", null);
    }

    @Override
    public final void u()
    {
        // When B is set and the dialog e0 is still showing, its dismiss message is cleared before
        // super.u() runs.
        if (B)
        {
            Dialog dialog = this.e0;
            if (dialog != null && dialog.isShowing())
            {
                dialog.setDismissMessage(null);
            }
        }
        super.u();
    }
}
