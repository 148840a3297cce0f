/*
 * On t(), removes the fragment returned by k() from the activity's fragment manager and then
 * clears the tag. This happens only when that fragment implements TagDismissible and its y_3
 * matches the "tag" stored in g, ignoring case. The checks are the same as in
 * BaseListenerDialog.onDismiss.
 */
package app.dialog;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

/**
 * Removes its target fragment from the fragment manager when this fragment is destroyed.
 */
public class TagCleanupFragment extends androidx.fragment.app.Fragment {

    @Override
    public void t()
    {
        E = true;

        if (!(TagDismissible.class.isInstance(k()))) { return; }

        androidx.fragment.app.Fragment targetFragment = k();
        Bundle bundle = g;

        String tag = bundle.getString("tag");

        if (!(targetFragment.l()) ||  tag == null || !(tag.equalsIgnoreCase(targetFragment.y_3))) { return; }

        androidx.fragment.app.FragmentActivity activity = f();

        // A missing or finishing activity skips removal, and so does a tag the manager no longer
        // finds.
        if (activity == null || activity.isFinishing()) { return; }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        if (fragmentManager.A(tag) == null) { return; }

        BackStackRecord ops = new BackStackRecord(fragmentManager);
        ops.l(targetFragment);
        ops.d(true);
        bundle.putString("tag", null);
    }
}
