/*
 * Abstract fragment that implements TagDismissible, the type TagCleanupFragment.t() requires of
 * k() before removing it, and calls M() in r.
 */
package app.dialog;

import android.os.Bundle;

public abstract class ListenerFragment extends androidx.fragment.app.Fragment implements TagDismissible
{
    @Override
    public final void r(Bundle savedInstanceState)
    {
        super.r(savedInstanceState);

        M();
    }
}
