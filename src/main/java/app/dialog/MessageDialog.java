/*
 * Configurable message dialog. The factory methods fill a bundle with title, message, icon and
 * button keys, pass it to K and register the target ChoiceTargetFragment through showFragment. R
 * later reads the same keys from g to build an AlertDialog. Each button gets a ChoiceClickListener
 * with a fixed index, so the chosen button reaches the target's onChoiceSelected as 0, 1 or 2.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public class MessageDialog extends BaseListenerDialog
{
    /**
     * With ok and cancel false, button0 becomes the positive label and button2 the negative one;
     * button1 is null, so no neutral button is added.
     */
    public static MessageDialog newThreeButtonMessage(String message, String button0, String button2, ChoiceTargetFragment target, FragmentManager fragmentManager)
    {
        MessageDialog dialog = new MessageDialog();

        Bundle bundle = new Bundle();
        bundle.putParcelable("icon", null);
        bundle.putString("title", "");
        bundle.putString("message", message);
        bundle.putBoolean("ok", false);
        bundle.putBoolean("cancel", false);
        bundle.putString("button0", button0);
        bundle.putString("button1", null);
        bundle.putString("button2", button2);

        // The bundle is passed to K before showFragment, which reads and writes the "tag" entry of
        // g.
        dialog.K(bundle);

        dialog.showFragment(target, fragmentManager);

        return dialog;
    }

    /**
     * Only ok is true, so R shows the platform OK label as the positive button; the button keys
     * are absent and cancel is false, so no other button appears.
     */
    public static MessageDialog newOkMessage(String message, ChoiceTargetFragment target, FragmentManager fragmentManager)
    {
        MessageDialog dialog = new MessageDialog();

        Bundle bundle = new Bundle();
        // An empty title is still non-null, so R calls setTitle with it.
        bundle.putString("title", "");
        bundle.putString("message", message);
        bundle.putBoolean("ok", true);
        bundle.putBoolean("cancel", false);

        dialog.K(bundle);

        dialog.showFragment(target, fragmentManager);

        return dialog;
    }

    @Override
    public final Dialog R(Bundle savedInstanceState)
    {
        Bundle bundle = g;

        Bitmap icon = (Bitmap)bundle.getParcelable("icon");
        String title = bundle.getString("title");
        String message = bundle.getString("message");
        // The ok flag takes priority over button0, and cancel takes priority over button2; a
        // boolean key that is absent reads as false.
        String positiveButton = bundle.getBoolean("ok") ? j().getString(android.R.string.ok) : bundle.getString("button0");
        String neutralButton = bundle.getString("button1");
        String negativeButton = bundle.getBoolean("cancel") ? j().getString(android.R.string.cancel) : bundle.getString("button2");

        AlertDialog.Builder builder = new AlertDialog.Builder(f());
        if (icon != null)
        {
            // The bitmap is wrapped using the activity's resources, and the drawable's callback is
            // cleared after it is set as the icon.
            BitmapDrawable drawable = new BitmapDrawable(f().getResources(), icon);
            builder.setIcon(drawable);
            drawable.setCallback(null);
        }
        if (title != null)
        {
            builder.setTitle(title);
        }

        if (message != null)
        {
            builder.setMessage(message);
        }

        if (positiveButton != null)
        {
            // Indexes 0, 1 and 2 match the positive, neutral and negative buttons; a null label
            // leaves that button out.
            builder.setPositiveButton(positiveButton, new ChoiceClickListener(this, 0));
        }

        if (neutralButton != null)
        {
            builder.setNeutralButton(neutralButton, new ChoiceClickListener(this, 1));
        }

        if (negativeButton != null)
        {
            builder.setNegativeButton(negativeButton, new ChoiceClickListener(this, 2));
        }

        Dialog dialog = builder.create();

        dialog.setOnShowListener(new ButtonSingleLineListener(this, 1));

        return dialog;
    }
}
