/*
 * Shows a full-screen dialog that cannot be cancelled and holds a questionnaire prompt with
 * enquete, close and close-switch buttons. onCreateDialog builds a transparent window with no
 * title, and onActivityCreated stretches it to the display's pixel size. onClick acts on the
 * clicked view's id: the switch toggles its selected state and a cover image, and close dismisses
 * the dialog unless the switch is selected. With the switch selected, both close and enquete read
 * a space-separated info file from external storage. onCreateView registers a one-shot layout
 * listener that lifts the close button.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;

import androidx.appcompat.view.ContextThemeWrapper;

import fragment.BaseDialogFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class QuestionnaireDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches cannot dismiss the dialog, so closing goes through
        // onClick.
        setCancelable(false);
        Dialog dialog = new Dialog(new ContextThemeWrapper(getActivity(), 2131820835));
        Window window = dialog.getWindow();
        // requestFeature must run before any content is added to the window, so it comes right
        // after the dialog is built.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Only the fullscreen bit is set. The mask also covers layout-in-screen, so that flag is
        // cleared.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists and sizes its window to the full display in pixels,
        // replacing the default dialog size.
        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        params.width = displayMetrics.widthPixels;
        params.height = displayMetrics.heightPixels;
        window.setAttributes(params);
    }

    @Override
    public final void onClick(View v) {
        View parentView = (View) v.getParent();
        int id = v.getId();
        // Checks the id against the three buttons; clicks on any other view are ignored.
        if (id != R.id.bcep_close) {
            if (id != R.id.bcep_close_switch) {
                if (id != R.id.bcep_enquete) {
                    return;
                }
                // The switch is looked up in the clicked view's parent, so the buttons must share
                // that parent.
                if (!((ImageButton) ((View) v.getParent()).findViewById(R.id.bcep_close_switch)).isSelected()) {
                    ((WebView) parentView.findViewById(R.id.bcep_webview)).setVisibility(View.VISIBLE);
                    throw null;
                }
                // Reads the info file on external storage; the parsed values are discarded.
                File sd = Environment.getExternalStorageDirectory();
                File file = new File(sd, ".WeDJ_info.txt");
                // A missing file is created empty so the reader can open it. If creation fails,
                // the error is printed and opening the reader then throws, which the catch below
                // handles.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                }
                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        // Each line is split on spaces. A DISPLAY_NUM line with no value, or with
                        // a non-numeric one, throws, and the catch ends the loop.
                        String[] words = line.split(" ");
                        if (words[0].equals("QUESTIONNAIRE_DISPLAY_NUM")) {
                            Integer.parseInt(words[1]);
                        } else if (words[0].equals("QUESTIONNAIRE_STATE") && words.length > 1) {
                            String state = words[1];
                        }
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
                throw null;
            }
            // Here v is the switch itself, so findViewById on v returns v.
            ImageButton imageButton = (ImageButton) v.findViewById(R.id.bcep_close_switch);
            // After each toggle, the cover is visible exactly while the switch is selected.
            imageButton.setSelected(!imageButton.isSelected());
            ImageView cover = (ImageView) parentView.findViewById(R.id.bcep_close_switch_cover);
            if(imageButton.isSelected()) {
                cover.setVisibility(View.VISIBLE);
                return;
            }
            cover.setVisibility(View.GONE);
            return;
        }
        // Close with the switch selected reads the info file instead of dismissing the dialog.
        if (((ImageButton) ((View) v.getParent()).findViewById(R.id.bcep_close_switch)).isSelected()) {
            // Reads the info file on external storage; the parsed values are discarded.
            File sd = Environment.getExternalStorageDirectory();
            File file = new File(sd, ".WeDJ_info.txt");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    String[] words = line.split(" ");
                    if (words[0].equals("QUESTIONNAIRE_DISPLAY_NUM")) {
                        Integer.parseInt(words[1]);
                    } else if (words[0].equals("QUESTIONNAIRE_STATE") && words.length > 1) {
                        String state = words[1];
                    }
                }
            } catch (Exception e) {
                System.out.println(e);
            }
            throw null;
        }
        // Switch not selected: the dialog is dismissed.
        this.dismissInternal(false, false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The layout variant depends on DjState.isTempoZero().
        View v = inflater.inflate(DjState.isTempoZero() ? R.layout.questionnaire_dialog_tempozero : R.layout.questionnaire_dialog, container);
        ImageButton btnCloseSwitch = (ImageButton) v.findViewById(R.id.bcep_close_switch);
        ImageButton btnEnquete = (ImageButton) v.findViewById(R.id.bcep_enquete);
        ImageButton btnClose = (ImageButton) v.findViewById(R.id.bcep_close);
        ViewTreeObserver vto = btnClose.getViewTreeObserver();
        // Type 0 lifts the close button by a third of its height after the first layout, then
        // unregisters.
        vto.addOnGlobalLayoutListener(new GlobalLayoutAction(0, btnClose));
        throw null;
    }
}
