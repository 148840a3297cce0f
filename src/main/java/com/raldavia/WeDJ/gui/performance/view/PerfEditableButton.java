/*
 * Joins a PerfMarkerButton and an edit Button, inflated from perf_editable_button into this
 * GridLayout, into one checkable control. Checking it checks the marker button and shows the edit
 * button; unchecking hides the edit button with GONE. Text, background, text size, selection and
 * touch listeners go to the marker button, and enabled state goes to both buttons. The wrapper
 * listeners pass this view, not the inner button, to the callbacks.
 */
package com.raldavia.WeDJ.gui.performance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;

import androidx.gridlayout.widget.GridLayout;

import com.raldavia.WeDJ.R;

public class PerfEditableButton extends GridLayout implements Checkable {
   public final PerfMarkerButton markerButton;
   public final Button editButton;
   /**
    * Kept in step with the marker button's checked state by setChecked.
    */
   public boolean checked;

   public PerfEditableButton(Context context, AttributeSet attrs) {
      super(context, attrs);

      View view = View.inflate(context, R.layout.perf_editable_button, this);

      markerButton = view.findViewById(R.id.marker_button);
      editButton = view.findViewById(R.id.edit_button);

      markerButton.setAllCaps(false);
   }

   public String getText() {
      return markerButton.getText();
   }

   @Override
   public final boolean isChecked() {
      return checked;
   }

   /**
    * Takes a drawable resource id and applies it to the marker button only.
    */
   public void setBackgound(int background) {
      markerButton.setBackgroundResource(background);
   }

   @Override
   public void setChecked(boolean isChecked) {
      checked = isChecked;
      markerButton.setChecked(isChecked);
      editButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
   }

   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      markerButton.setEnabled(enabled);
      editButton.setEnabled(enabled);
   }

   /**
    * The listener must not be null, because the wrapper calls it without a check.
    */
   public void setOnEditClickListener(OnClickListener listener) {
      editButton.setOnClickListener(new PerfEditableButton.EditClickListener(this, listener));
   }

   @Override
   public void setOnTouchListener(OnTouchListener listener) {
     // Replaces the marker button's touch listener; a null listener still installs the wrapper, so
     // the pressed state is still tracked.
     markerButton.setOnTouchListener(new MarkerTouchListener(this, listener));
   }

   @Override
   public void setSelected(boolean selected) {
      // Doesn't call super, so this view's own selected state stays unchanged.
      markerButton.setSelected(selected);
   }

   public void setText(String text) {
      markerButton.setText(text);
   }
   public void setTextSize(float textSize) { markerButton.setTextSize(textSize); };

   @Override
   public final void toggle() {
      setChecked(!checked);
   }

   private static class EditClickListener implements OnClickListener {
      private final PerfEditableButton perfEditableButton;
      private final OnClickListener listener;

      EditClickListener(PerfEditableButton perfEditableButton, OnClickListener listener) {
         super();
         this.perfEditableButton = perfEditableButton;
         this.listener = listener;
      }

      public void onClick(View view) {
         listener.onClick(perfEditableButton);
      }
   }

   private static class MarkerTouchListener implements OnTouchListener {
      private final PerfEditableButton perfEditableButton;
      private final OnTouchListener listener;

      MarkerTouchListener(PerfEditableButton perfEditableButton, OnTouchListener listener) {
         super();
         this.perfEditableButton = perfEditableButton;
         this.listener = listener;
      }

      public boolean onTouch(View view, MotionEvent event) {
         switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
               // The listener hears the press too (a pad acts on its down).
               perfEditableButton.markerButton.setPressed(true);
               return listener == null ? false : listener.onTouch(perfEditableButton, event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
               // Falls through to default, so release and cancel are forwarded after the pressed
               // state is cleared; without a listener every event returns false.
               perfEditableButton.markerButton.setPressed(false);
            default:
               return listener == null ? false : listener.onTouch(perfEditableButton, event);
         }

      }
   }
}
