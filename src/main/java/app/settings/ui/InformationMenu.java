/*
 * Routes taps on the settings information entries by view id. The description, survey and
 * scratch-training entries open the detail panel: they set its title and pick pages in the
 * secondary animator, plus the state animator for the latter two, then slide the primary animator
 * to its third child. The other listed entries post a SelectionEvent with their text from labels,
 * and unknown ids are ignored.
 */
package app.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.R;

import app.settings.PanelAnimationConfig;
import org.greenrobot.eventbus.EventBus;
import androidx.appcompat.view.ContextThemeWrapper;

public final class InformationMenu extends ScrollView implements View.OnClickListener {

    /**
     * Must be a PanelAnimationConfig when set, because onClick casts it; while it is null, the
     * panel-opening entries do nothing.
     */
    public InformationListener listener;
    /**
     * Keyed by view id; an id missing from it posts a SelectionEvent carrying null, since
     * SparseArray.get returns null.
     */
    public SparseArray<String> labels;

    public InformationMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInformationListener(InformationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Page of config.state shown for the training entry; the survey entry changes it to 0.
        int page = 1;
        switch (id) {
            case R.id.description: {
                if (listener != null) {
                    // The clicked view must be a TextView, because its visible text becomes the
                    // panel title.
                    String title = ((TextView) view).getText().toString();
                    PanelAnimationConfig config = (PanelAnimationConfig) listener;
                    ContextThemeWrapper activity = config.animation;
                    ViewAnimator panels = config.primaryAnimator;
                    // The detail panel is already on screen.
                    if (panels.getDisplayedChild() == 2) {
                        return;
                    }
                    config.panel.contentPanel.setTitle(title);
                    // Child 1 of the secondary animator serves the description entry, while the
                    // survey and training entries use child 0.
                    config.secondaryAnimator.setDisplayedChild(1);
                    // The animations are set before the child switch so that this switch slides,
                    // not only later ones.
                    panels.setInAnimation(activity, R.anim.panel_slide_in);
                    panels.setOutAnimation(activity, R.anim.panel_slide_out);
                    panels.setDisplayedChild(2);
                }
                return;
            }
            case R.id.license_utility:
            case R.id.license_commercial:
            case R.id.customer_support:
            case R.id.system_log_utility:
            case R.id.update_software:
            case R.id.software_version:
            case R.id.compatibility_list:
            case R.id.location_information:
                EventBus.getDefault().post(new SelectionEvent(labels.get(id)));
                return;
            case R.id.customer_survey:
            case R.id.start_scratch_training:
                if (listener != null) {
                    if (id == R.id.customer_survey) {
                        page = 0;
                    }
                    String title = ((TextView) view).getText().toString();
                    PanelAnimationConfig config = (PanelAnimationConfig) listener;
                    ContextThemeWrapper activity = config.animation;
                    ViewAnimator panels = config.primaryAnimator;
                    if (panels.getDisplayedChild() == 2) {
                        return;
                    }
                    config.panel.contentPanel.setTitle(title);
                    config.state.setDisplayedChild(page);
                    config.secondaryAnimator.setDisplayedChild(0);
                    panels.setInAnimation(activity, R.anim.panel_slide_in);
                    panels.setOutAnimation(activity, R.anim.panel_slide_out);
                    panels.setDisplayedChild(2);
                }
                return;
            default:
                return;
        }
    }
}
