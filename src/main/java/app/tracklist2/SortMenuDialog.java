/*
 * Shows the sort menu as a small borderless dialog placed against an anchor view. showSortMenu
 * measures the anchor and stores the library type, tab type, window position and width in a Bundle
 * under fixed keys. R reads values under those same keys to place the window and build a header
 * above a ListView backed by SortMenuAdapter, so the key strings in both methods must match or R
 * falls back to its defaults.
 */
package app.tracklist2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.dialog.BaseListenerDialog;
import app.index.Library;
import app.index.TabModel;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.R;

import g.c_2;

public class SortMenuDialog extends BaseListenerDialog
{
	public static void showSortMenu(FragmentManager manager, View anchor, int libraryType, int tabType)
	{
		SortMenuDialog dialog = new SortMenuDialog();
		
		Bundle args = new Bundle();
		args.putInt("BUNDLE_KEY_LIBRARY_TYPE", libraryType);
		args.putInt("BUNDLE_KEY_TAB_TYPE", tabType);
		
		int[] pos = {0, 0};
		
		anchor.getLocationOnScreen(pos);
		
		int width = t0_2.s(
			anchor.getContext(), 200);
		
		// right-align the menu with the anchor, just below its top edge
		pos[0] = pos[0] - width;
		// Worked example: an anchor at x 900 with width 48 and a menu width of 400 gives 900 - 400
		// + 48 = 548, so the menu's right edge lands at 948, the anchor's right edge.
		pos[0] = pos[0] + anchor.getWidth();
		pos[1] += 10;
		
		args.putInt("BUNDLE_KEY_LAYOUT_X",     pos[0]);
		args.putInt("BUNDLE_KEY_LAYOUT_Y",     pos[1]);
		args.putInt("BUNDLE_KEY_LAYOUT_WIDTH", width);
		
		dialog.K(args);
		dialog.T(true);
		dialog.U(manager, "SortMenu");
	} // show
	
	@Override
	public final Dialog R(Bundle inState) {
		
		SortMenuAdapter adapter;
		Dialog dialog;
		LinearLayout layout;
		
		int width  = 0;
		dialog = new Dialog(f());
		
		WindowManager.LayoutParams layoutParams;
		
		Window window = dialog.getWindow();
		if (null != window)
		{
			// requestFeature has to run before setContentView below, since Android rejects a
			// window feature requested after content has been added.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			window.setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT ));
		}
		
		// These read back the position and width stored by showSortMenu. If the width key is
		// absent, the same t0_2.s call with 200 supplies the value.
		int x     = g.getInt("BUNDLE_KEY_LAYOUT_X", 0);
		int y     = g.getInt("BUNDLE_KEY_LAYOUT_Y", 0);
		width = g.getInt("BUNDLE_KEY_LAYOUT_WIDTH",
			t0_2.s(
				f(), 200));
		
		layoutParams = dialog.getWindow().getAttributes();
		// Zero dim leaves whatever is behind the menu undimmed. TOP|START gravity makes x and y
		// offsets from the top-left corner, matching the screen coordinates taken from
		// getLocationOnScreen.
		layoutParams.dimAmount   = 0.0f;
		layoutParams.x           = x;
		layoutParams.y           = y;
		layoutParams.width       = width;
		layoutParams.gravity     = Gravity.TOP | Gravity.START;
		layoutParams.windowAnimations = R.style.Animation_Seekbar_Show;
		
		layout = new LinearLayout(f());
		layout.setOrientation(LinearLayout.VERTICAL);
		// -2 is WRAP_CONTENT, so the content is exactly the stored width wide and as tall as its
		// children need.
		dialog.setContentView(layout, new LinearLayout.LayoutParams(width, -2));
		
		TextView headerView = new TextView(f());
		headerView.setText( R.string.sort_by );
		headerView.setTextColor( Color.BLACK );
		headerView.setTextSize(
			TypedValue.COMPLEX_UNIT_PX,
			t0_2.t( f(), 17, 14 ));
		headerView.setBackgroundColor( Color.GRAY );
		headerView.setTypeface(Typeface.DEFAULT_BOLD);
		headerView.setGravity( Gravity.CENTER );
		int padding = t0_2.s(f(), 10);
		headerView.setPadding(0, padding, 0, padding);
		
		layout.addView(headerView, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT ));
		
		ListView listView = new ListView(f());
		// The stored types are passed through validLibraryType and validTabType. When g is null,
		// the adapter gets library type 0 and tab type 1.
		adapter = new SortMenuAdapter(f(),
			null != g ? Library.validLibraryType(g.getInt("BUNDLE_KEY_LIBRARY_TYPE", 0)) : 0,
			null != g ? TabModel.validTabType(g.getInt("BUNDLE_KEY_TAB_TYPE", 1)) : 1 );
		
		listView.setPadding(1, 1, 1, 1);
		listView.setAdapter(adapter);
		listView.setBackgroundColor( Color.BLACK );
		listView.setOnItemClickListener(new c_2(1, this, adapter));
		
		layout.addView(listView, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT ));
		
		return dialog;
	}
}
