/*
 * Abstract listener fragment for MessageDialog choices; because it is a ResultListener,
 * findListener can return it, and onChoiceSelected receives 0, 1 or 2.
 */
package app.dialog;

import android.os.Bundle;

public abstract class ChoiceTargetFragment extends androidx.fragment.app.Fragment implements ResultListener
{
    public abstract void onChoiceSelected(int which);

    @Override
    public final void r(Bundle savedInstanceState)
    {
        super.r(savedInstanceState);

        M();
    }
}
