/*
 * Text-entry dialog built on BaseListenerDialog. R builds an AlertDialog around a fresh EditText,
 * lets a TextInputFragment listener prepare it, and wires OK to ClickHandler kind 0, which reads
 * the field. A() copies the current text into g so a rebuilt dialog can restore it. onDismiss
 * detaches and drops the field after the base class has removed the listener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

public class EditTextDialog extends BaseListenerDialog
{
    /**
     * Created in R and set to null in onDismiss, so it holds a view only between those two calls.
     */
    public EditText editText = null;

    @Override
    public final void A(Bundle outState)
    {
        super.A(outState);

        // The text goes into g rather than outState, because g is the bundle that R reads back.
        g.putString("text", editText.getText().toString());
    }

    @Override
    public final Dialog R(Bundle savedInstanceState)
    {
        Bundle bundle = g;

        String title = bundle.getString("title");
        String message = bundle.getString("message");

        ContextWrapper contextWrapper = new ContextWrapper(f().getApplicationContext());
        // The field uses an application-context wrapper, while the AlertDialog itself is built
        // with f().
        editText = new EditText(contextWrapper);

        TextInputFragment listener = (TextInputFragment)findListener(TextInputFragment.class);
        if (listener != null)
        {
            listener.setInputView(editText);
        }

        // Text saved by A() before a recreation replaces the listener's prefill.
        String savedText = bundle.getString("text");
        if (savedText != null)
        {
            editText.setText(savedText);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(f());
        if (title != null)
        {
            builder.setTitle(title);
        }

        if (message != null)
        {
            builder.setMessage(message);
        }

        builder.setView(editText);
        builder.setPositiveButton(j().getString(android.R.string.ok), new ClickHandler(0, this));
        // Cancel has no listener, so it only closes the dialog.
        builder.setNegativeButton(j().getString(android.R.string.cancel), null);
        Dialog dialog = builder.create();

        // Kind 0 makes the listener cast this owner to EditTextDialog and keep OK and Cancel on
        // one line.
        dialog.setOnShowListener(new ButtonSingleLineListener(this, 0));

        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        // Detaching the view and then nulling the field means the next R call starts from a new,
        // unparented EditText.
        ViewParent parent = editText.getParent();
        if (parent != null && parent instanceof ViewGroup)
        {
            ((ViewGroup)parent).removeView(editText);
        }

        editText = null;
    }
}
