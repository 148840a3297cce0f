/*
 * Click listener for MessageDialog buttons that passes a fixed choice index to the
 * ChoiceTargetFragment found through the owner's findListener.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ChoiceClickListener implements DialogInterface.OnClickListener
{
    /**
     * Index fixed at construction: MessageDialog passes 0 for the positive button, 1 for the
     * neutral one and 2 for the negative one.
     */
    public final int which;
    public final MessageDialog owner;

    public ChoiceClickListener(MessageDialog owner, int which)
    {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The switch reads the field, not the which argument passed by the dialog; any value other
        // than 0 or 1 reports 2.
        switch (this.which)
        {
            case 0:
            {
                ChoiceTargetFragment listener = (ChoiceTargetFragment)owner.findListener(ChoiceTargetFragment.class);
                // No call is made when findListener returns null, for example when k() is not a
                // ChoiceTargetFragment.
                if (listener != null)
                {
                    listener.onChoiceSelected(0);
                }

                break;
            }

            case 1:
            {
                ChoiceTargetFragment listener = (ChoiceTargetFragment)owner.findListener(ChoiceTargetFragment.class);
                if (listener != null)
                {
                    listener.onChoiceSelected(1);
                }

                break;
            }

            default:
            {
                ChoiceTargetFragment listener = (ChoiceTargetFragment)owner.findListener(ChoiceTargetFragment.class);
                if (listener != null)
                {
                    listener.onChoiceSelected(2);
                }

                break;
            }
        }
    }
}
