package performance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ChannelLevelSettingsTest {
    @Test
    public void eachDeckKeepsItsOwnLevelsStartingAtFive() {
        ChannelLevelSettings deck1 = ChannelLevelSettings.forDeck(0);
        ChannelLevelSettings deck2 = ChannelLevelSettings.forDeck(1);
        assertSame(deck1, ChannelLevelSettings.forDeck(0));
        assertNotSame(deck1, deck2);
        assertArrayEquals(new int[]{5, 5, 5, 5}, deck2.levels);
        deck1.levels[2] = 9;
        assertArrayEquals(new int[]{5, 5, 5, 5}, deck2.levels);
        assertArrayEquals(new int[]{5, 5, 9, 5}, ChannelLevelSettings.forDeck(0).levels);
    }
}
