/*
 * Shared click listener whose kind selects the action. Kind 0 treats target as an EditTextDialog
 * and saves the typed text as the title of a row in the "content" table. Any other kind treats
 * target as a TrackAnalysisTask and cancels its progress dialog.
 */
package app.dialog;

import android.content.ContentValues;
import android.content.DialogInterface;

import app.database.WeDjDatabaseHelper;
import app.library.TrackAnalysisTask;
import app.tracklist.TrackListFragment;
import util.StringUtils;

public final class ClickHandler implements DialogInterface.OnClickListener
{
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (kind)
        {
            case 0:
            {
                EditTextDialog editTextDialog = (EditTextDialog)target;

                TextInputFragment listener = (TextInputFragment)editTextDialog.findListener(TextInputFragment.class);

                // Without a TextInputFragment listener there is nothing to save, so the click is
                // dropped.
                if (listener == null) { return; }

                String text = editTextDialog.editText.getText().toString();

                // The listener must be a TrackListFragment.EditTitleDialog; its bundle g supplies
                // the row's URI and the original title.
                TrackListFragment.EditTitleDialog editTitleDialog = (TrackListFragment.EditTitleDialog)listener;

                String uri = editTitleDialog.g.getString("URI");
                String initialTitle = editTitleDialog.g.getString("INITIAL_TITLE", "");

                // Writes when no initial title is stored or when the text differs: initial "Song"
                // with text "Song" skips the update, while initial "" with text "Song" writes it.
                if (StringUtils.isEmpty(initialTitle) || !(initialTitle.equals(text)))
                {
                    WeDjDatabaseHelper helper = WeDjDatabaseHelper.getInstance(editTitleDialog.h());
                    ContentValues values = new ContentValues();
                    values.put("title", text);
                    helper.getWritableDatabase().update("content", values, "uri = ?", new String[]{uri});
                    // Caches are invalidated after the write so that later reads see the new
                    // title.
                    helper.invalidateCaches();
                }

                break;
            }

            default:
            {
                TrackAnalysisTask task = (TrackAnalysisTask)target;
                task.progressDialog.cancel();

                break;
            }
        }
    }

}
