/*
 * Checks that AudioSettingsView's left and right routing spinners stay on opposite pairs, and that
 * each choice writes a channel map for key 4 in EngineState.routing. The spinners are built here
 * with two entries and handed to the view directly; EngineState is reset before each test.
 */
package app.settings.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import engine.EngineState;

@RunWith(RobolectricTestRunner.class)
public class AudioRoutingTest {
    private Context context;
    private AudioSettingsView view;

    private Spinner spinner(int id) {
        Spinner spinner = new Spinner(context);
        spinner.setId(id);
        // Two entries, so position 1 on one spinner means position 0 on the other.
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, new String[]{"CH 1-2", "CH 3-4"}));
        return spinner;
    }

    @Before
    public void setUp() {
        EngineState.reset();
        context = RuntimeEnvironment.getApplication();
        view = new AudioSettingsView(context, null);
        view.leftRouting = spinner(2131296912);
        view.rightRouting = spinner(2131296913);
    }

    @Test
    public void outputChoiceSwapsThePairsAndKeepsTheOtherSpinnerOpposite() {
        // Picking the second pair on the left maps outputs 2, 3, 0, 1; picking it on the right
        // afterwards restores 0, 1, 2, 3.
        view.onItemSelected(view.leftRouting, null, 1, 1);
        assertEquals(0, view.rightRouting.getSelectedItemPosition());
        assertArrayEquals(new int[]{2, 3, 0, 1}, EngineState.routing.get(4));

        view.onItemSelected(view.rightRouting, null, 1, 1);
        assertEquals(0, view.leftRouting.getSelectedItemPosition());
        assertArrayEquals(new int[]{0, 1, 2, 3}, EngineState.routing.get(4));
    }
}
