package performance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.raldavia.WeDJ.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SamplerPacksTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PerformanceSettingsBase.preferences = context.getSharedPreferences("performance", 0);
        PerformanceSettingsBase.editor = PerformanceSettingsBase.preferences.edit();
    }

    @Test
    public void defaultPacksMapEachPadToItsSampleAndTheirFilesShip() throws Exception {
        List names = new ArrayList();
        List slots = new ArrayList();
        SamplerSettings.loadPacks(context, names, slots);
        assertEquals(Arrays.asList("Perc", "Bass", "Keys", "Sfx"), names);
        assertArrayEquals(new int[]{2, 5}, ((int[][]) slots.get(2))[5]);
        // The sampler copies SamplerPack/<pack>/<sample>.wav; pack p lists its samples in the
        // array at position p.
        int[] sampleArrays = {R.array.sampler_perc, R.array.sampler_bass, R.array.sampler_keys, R.array.sampler_sfx};
        for (int p = 0; p < names.size(); p++) {
            for (String sample : context.getResources().getStringArray(sampleArrays[p])) {
                InputStream in = context.getAssets().open("SamplerPack/" + names.get(p) + "/" + sample + ".wav");
                in.close();
            }
        }
    }

    @Test
    public void savedPacksAreReadBackWithTheirPadAssignments() {
        List names = new ArrayList();
        List slots = new ArrayList();
        SamplerSettings.loadPacks(context, names, slots);
        int[][] custom = new int[8][2];
        custom[0] = new int[]{3, 7};
        names.add("My pack");
        slots.add(custom);
        SamplerSettings.savePacks(names, slots);

        List readNames = new ArrayList();
        List readSlots = new ArrayList();
        SamplerSettings.loadPacks(context, readNames, readSlots);
        assertEquals(names, readNames);
        assertEquals(5, readSlots.size());
        assertArrayEquals(new int[]{3, 7}, ((int[][]) readSlots.get(4))[0]);
        assertArrayEquals(new int[]{1, 6}, ((int[][]) readSlots.get(1))[6]);
    }
}
