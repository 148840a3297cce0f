/*
 * Show listener that puts the buttons of an AlertDialog on a single line once the dialog appears.
 * The kind chosen at construction decides which class the owner is cast to and which buttons are
 * touched. Kind 0 expects an EditTextDialog and handles the positive and negative buttons. Any
 * other kind expects a MessageDialog and also handles the neutral button.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

public final class ButtonSingleLineListener implements DialogInterface.OnShowListener
{
    /**
     * Use 0 for EditTextDialog owners and any other value for MessageDialog owners; a mismatched
     * owner fails with ClassCastException in onShow.
     */
    public final int kind;
    public final BaseListenerDialog owner;

    public ButtonSingleLineListener(BaseListenerDialog owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog)
    {
        switch (kind)
        {
            case 0:
            {
                // The dialog is read from the owner's e0 field rather than from the dialog
                // argument, and the step is skipped when that field is null.
                AlertDialog alertDialog = (AlertDialog)((EditTextDialog)this.owner).e0;

                if (alertDialog != null)
                {
                    TextView positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positiveButton != null)
                    {
                        positiveButton.setSingleLine();
                    }

                    TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (negativeButton != null)
                    {
                        negativeButton.setSingleLine();
                    }
                }

                break;
            }

            // MessageDialog can add a positive, a neutral and a negative button, so all three are
            // handled here.
            default:
            {
                AlertDialog alertDialog = (AlertDialog)((MessageDialog)this.owner).e0;

                if (alertDialog != null)
                {
                    TextView positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    TextView neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                    if (positiveButton != null)
                    {
                        positiveButton.setSingleLine();
                    }

                    if (neutralButton != null)
                    {
                        neutralButton.setSingleLine();
                    }

                    if (negativeButton != null)
                    {
                        negativeButton.setSingleLine();
                    }
                }

                break;
            }
        }

    }
}
