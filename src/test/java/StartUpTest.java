import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The boot comes first: it meets the sound dialog that only a fresh start shows.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartUpTest {
    @Test
    public void bootsThroughTheSoundDialogAndTitleToTheMainMenuWithItsText() {
        Harness.start();
        Harness.waitFor("the sound dialog", () -> GameCanvas.currentStateId == GameCanvas.menuGameHash
                && GameCanvas.menuState == 1);
        Harness.press(Harness.FIRE);
        Harness.waitFor("the title screen", () -> GameCanvas.menuState == 2);
        Harness.press('5');
        Harness.waitFor("the main menu", () -> GameCanvas.menuState == 4);

        String[] expected = {"MAIN MENU", "EXHIBITION", "SEASON", "HELP", "OPTIONS", "ABOUT", "EXIT"};
        int id = 670;
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], GameCanvas.readString(id));
            // The strings lie back to back from id 670, so each next id is the current one plus
            // that string's length.
            id += GameCanvas.stringLength(id);
        }
        assertEquals(6, GameCanvas.itemCount);
    }

    // A sprite set as the loader reads it: an empty module (0x1) and a 1x1 module of colour 1, no frames or sequences,
    // one palette of two colours stored B, G, R without alpha (pixel format 0x8808).
    @Test
    public void buildsTheImagesOfASpriteWithAnEmptyModuleAndAPaletteWithoutAlpha() {
        Harness.toMainMenu();
        byte[] data = {0, 0, 0, 0, 0, 0, 2, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 8, -120, 1, 2,
            0, 0, 0, 0x30, 0x20, 0x10, 0, 0, 0, 0, 1, 0, 1};
        SpriteFrames frames = SpriteFrames.getFrames(data, 63, true);
        int[] pixel = new int[1];
        frames.images[1].getRGB(pixel, 0, 1, 0, 0, 1, 1);
        // Colour 1 is stored as bytes 0x30, 0x20, 0x10 in B, G, R order, so it reads back as R
        // 0x10, G 0x20, B 0x30, and the alpha comes out as 0xff because the format carries none.
        assertEquals(0xff102030, pixel[0]);
        // The empty module gets no image.
        assertNull(frames.images[0]);
        frames.release();
    }
}
