package info;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Shown for an information entry without a link: the app's name and version, as in the settings
 * menu's footer.
 */
public final class InformationDialog extends DialogFragment {
    @Override
    public final Dialog R(Bundle savedInstanceState) {
        return new AlertDialog.Builder(f())
                .setMessage(j().getString(2131755368) + " 1.1.3" + "." + 2)
                .setPositiveButton(j().getString(android.R.string.ok), null)
                .create();
    }
}
