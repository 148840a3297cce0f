/*
 * Abstract ResultListener fragment for EditTextDialog; EditTextDialog.R passes its new EditText to
 * setInputView before restoring any saved text.
 */
package app.dialog;

import android.os.Bundle;
import android.widget.EditText;

public abstract class TextInputFragment extends androidx.fragment.app.Fragment implements ResultListener
{
    /**
     * Override to prefill or configure the field; the default does nothing.
     */
    public void setInputView(EditText editText) {}

    @Override
    public final void r(Bundle savedInstanceState)
    {
        super.r(savedInstanceState);

        M();
    }

}
