package panel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A titled vertical panel: child 0 is the header (a back button and the title), and the views
 * added later follow it, so the first added view is child 1. The back button either runs a
 * listener or dismisses a popup.
 */
public class SamplerPanel extends LinearLayout implements View.OnClickListener {
    public final LinearLayout header;
    public final Button backButton;
    public final TextView titleView;
    public PopupWindow popup;

    public SamplerPanel(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.rgb(41, 41, 45));
        backButton = new Button(context);
        backButton.setText("BACK");
        backButton.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        header.addView(backButton, new LinearLayout.LayoutParams(-2, -2));
        header.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        addView(header, new LinearLayout.LayoutParams(-1, -2));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setCancelVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows or hides the back button and makes it run the listener.
     */
    public void setSlideListener(boolean visible, View.OnClickListener listener) {
        setCancelVisible(visible);
        backButton.setOnClickListener(listener);
    }

    /**
     * Shows or hides the back button and makes it close the popup.
     */
    public void attachPopup(boolean visible, PopupWindow popupWindow) {
        this.popup = popupWindow;
        setSlideListener(visible, this);
    }

    @Override
    public void onClick(View view) {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
